// Stand-in for the deployment environment of the host: app name, folders and language come from the settings.
package com.huawei.bsp.deploy.util;

import com.huawei.unitopo.stubs.Settings;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

public final class DefaultEnvUtil {
    private static final String CLASSPATH = "classpath:";

    private DefaultEnvUtil() {
    }

    /**
     * The application name (setting app.name, default unitoposervice).
     */
    public static String getAppName() {
        return Settings.get("app.name", "unitoposervice");
    }

    /**
     * The absolute path of the application root (setting app.root): a folder path, or
     * "classpath:name" for a folder on the class path.
     */
    public static String getAppRoot() {
        String appRoot = Settings.get("app.root", "approot");
        if (appRoot.startsWith(CLASSPATH)) {
            URL folder = DefaultEnvUtil.class.getClassLoader().getResource(appRoot.substring(CLASSPATH.length()));
            if (folder == null || !"file".equals(folder.getProtocol())) {
                throw new IllegalStateException("App root " + appRoot + " is no folder on the class path");
            }
            try {
                return new File(folder.toURI()).getAbsolutePath();
            } catch (URISyntaxException e) {
                throw new IllegalStateException("App root " + appRoot + " has no file path", e);
            }
        }
        return new File(appRoot).getAbsolutePath();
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
