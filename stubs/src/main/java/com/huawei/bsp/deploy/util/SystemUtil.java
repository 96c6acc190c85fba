// Stand-in for the deployment system helper: reads the process environment variables.
package com.huawei.bsp.deploy.util;

public final class SystemUtil {
    private SystemUtil() {
    }

    /**
     * The value of the environment variable, or null when it is not set.
     */
    public static String getenv(String name) {
        return System.getenv(name);
    }
}
