// Stand-in for the common library's request thread context: named text attributes of the current thread.
package com.huawei.netmatrix.unicbb.util.thread.context;

import java.util.HashMap;
import java.util.Map;

public final class ThreadContext {
    private static final ThreadLocal<Map<String, String>> EXT_ATTRS = ThreadLocal.withInitial(HashMap::new);

    private ThreadContext() {
    }

    /**
     * The attribute of the current thread, or null when it is not set.
     */
    public static String getExtAttr(String key) {
        return EXT_ATTRS.get().get(key);
    }

    /**
     * Sets the attribute for the current thread; it stays until set again on this thread.
     */
    public static void setExtAttr(String key, String value) {
        EXT_ATTRS.get().put(key, value);
    }
}
