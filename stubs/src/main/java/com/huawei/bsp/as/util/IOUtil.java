// Stand-in for the platform's IO helper: closes a resource and swallows the failure.
package com.huawei.bsp.as.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtil {
    private IOUtil() {
    }

    /**
     * Closes the resource if it is not null; an IOException on close is ignored.
     */
    public static void closeIgnoringException(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // ignored on purpose
        }
    }
}
