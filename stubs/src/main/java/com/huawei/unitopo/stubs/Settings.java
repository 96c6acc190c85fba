// The stand-ins' own settings reader (not a stand-in itself): reads unitoposervice.properties from
// the class path; a -D system property of the same name wins over the file.
package com.huawei.unitopo.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public final class Settings {
    public static final String FILE = "unitoposervice.properties";

    private static final Properties FROM_FILE = load();

    private Settings() {
    }

    private static Properties load() {
        Properties properties = new Properties();
        try (InputStream in = Settings.class.getClassLoader().getResourceAsStream(FILE)) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + FILE, e);
        }
        return properties;
    }

    /**
     * The value of a setting, or null when neither a system property nor the file names it.
     */
    public static String get(String key) {
        return System.getProperty(key, FROM_FILE.getProperty(key));
    }

    public static String get(String key, String defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : value;
    }

    public static int getInt(String key, int defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : Integer.parseInt(value.trim());
    }
}
