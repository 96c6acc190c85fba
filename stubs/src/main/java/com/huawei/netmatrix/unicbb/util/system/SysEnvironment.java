// Stand-in for the host's system environment: app root, app path and locale come from the settings.
package com.huawei.netmatrix.unicbb.util.system;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;

import java.util.Locale;

public final class SysEnvironment {
    private SysEnvironment() {
    }

    /**
     * The absolute path of the application root (setting app.root).
     */
    public static String getAppRoot() {
        return DefaultEnvUtil.getAppRoot();
    }

    /**
     * The folder of the named application; there is only this one, so it is the app root.
     */
    public static String getAppPath(String appName) {
        return DefaultEnvUtil.getAppRoot();
    }

    /**
     * The language in the form en_US (setting app.locale, default en_US).
     */
    public static String getLanguage() {
        return DefaultEnvUtil.getOssLang();
    }

    /**
     * The locale of the language setting, e.g. en_US gives Locale.US.
     */
    public static Locale getLocale() {
        return Locale.forLanguageTag(getLanguage().replace('_', '-'));
    }
}
