// Stand-in for the platform's i18n resources: looks keys up in the properties bundle i18n/unitopo*.properties on the class path.
package com.huawei.cloudsop.sys.util.i18n;

import com.huawei.netmatrix.unicbb.util.system.SysEnvironment;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class ResourceUtil {
    /**
     * Base name of the bundle: i18n/unitopo.properties, i18n/unitopo_en_US.properties, ...
     */
    static final String BUNDLE = "i18n.unitopo";

    private static final ResourceBundle.Control CONTROL =
        ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);

    private ResourceUtil() {
    }

    /**
     * The text of the key in the locale of the settings.
     */
    public static String getMessage(String key) {
        return getMessage(key, SysEnvironment.getLocale());
    }

    /**
     * The text of the key in the given locale (falling back to less specific bundles); a key
     * without text gives the key itself, a null key gives "".
     */
    public static String getMessage(String key, Locale locale) {
        if (key == null) {
            return "";
        }
        try {
            return ResourceBundle.getBundle(BUNDLE, locale, ResourceUtil.class.getClassLoader(), CONTROL)
                .getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
