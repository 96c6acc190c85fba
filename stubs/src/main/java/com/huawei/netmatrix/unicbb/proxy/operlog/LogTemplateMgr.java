// Stand-in for the common library's operation-log template registry: holds the templates of the registered readers.
package com.huawei.netmatrix.unicbb.proxy.operlog;

import com.huawei.netmatrix.unicbb.proxy.operlog.reader.AbstractJsonFileReader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LogTemplateMgr {
    private static final LogTemplateMgr INSTANCE = new LogTemplateMgr();

    private final Map<String, String> templates = new ConcurrentHashMap<>();

    private LogTemplateMgr() {
    }

    public static LogTemplateMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the reader's templates now; a later reader's template wins over an earlier one with the same key.
     */
    public void regist(AbstractJsonFileReader reader) {
        templates.putAll(reader.readTemplates());
    }

    /**
     * The operation name for the key, or the key itself when no template names it.
     */
    public String getOperation(String key) {
        return templates.getOrDefault(key, key);
    }
}
