// Stand-in for the common library's UUID helper: random UUIDs as text.
package com.huawei.netmatrix.unicbb.util.uuid;

import java.util.UUID;

public final class UUIDUtils {
    private UUIDUtils() {
    }

    /**
     * A new random UUID in the 36-character form.
     */
    public static String createUuid() {
        return UUID.randomUUID().toString();
    }
}
