// Stand-in for the platform's i18n messages: same bundle as ResourceUtil.
package com.huawei.cloudsop.sys.util.i18n;

import java.util.Locale;

public final class MessageUtil {
    private MessageUtil() {
    }

    /**
     * The text of the key in the locale of the settings; a key without text gives the key.
     */
    public static String getMessage(String key) {
        return ResourceUtil.getMessage(key);
    }

    /**
     * The text of the key in the given locale; a key without text gives the key.
     */
    public static String getMessage(String key, Locale locale) {
        return ResourceUtil.getMessage(key, locale);
    }
}
