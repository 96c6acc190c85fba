// Stand-in for the deployment environment of the host: app name, folders and language come from the settings.
package com.huawei.bsp.deploy.util;

import com.huawei.unitopo.stubs.Settings;

import java.io.File;

public final class DefaultEnvUtil {
    private DefaultEnvUtil() {
    }

    /**
     * The application name (setting app.name, default unitoposervice).
     */
    public static String getAppName() {
        return Settings.get("app.name", "unitoposervice");
    }

    /**
     * The absolute path of the application root (setting app.root).
     */
    public static String getAppRoot() {
        return new File(Settings.get("app.root", "approot")).getAbsolutePath();
    }

    /**
     * The absolute path of the share folder (setting app.shareDir).
     */
    public static String getAppShareDir() {
        return new File(Settings.get("app.shareDir", "share")).getAbsolutePath();
    }

    /**
     * The language in the form en_US (setting app.locale, default en_US).
     */
    public static String getOssLang() {
        return Settings.get("app.locale", "en_US");
    }
}
