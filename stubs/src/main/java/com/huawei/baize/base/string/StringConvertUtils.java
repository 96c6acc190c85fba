// Stand-in for the base library's string conversion helper: number parsing with a default value.
package com.huawei.baize.base.string;

public final class StringConvertUtils {
    private StringConvertUtils() {
    }

    /**
     * The value as a double: a Number as is, anything else parsed from its text; null or
     * unparsable text gives the default.
     */
    public static double parseDouble(Object value, double defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The text as a long; null or unparsable text gives the default.
     */
    public static long parseLong(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
