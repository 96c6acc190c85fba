/*
 * Keeps a process-wide static map from resource id to status text, filled in bulk by putStatusMap,
 * read one id at a time and emptied by clear.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NodeOperStatusCache {
    private static Map<String, String> nodeStatusCache = new ConcurrentHashMap<>();

    private NodeOperStatusCache() {

    }

    /**
     * status.
     *
     * @param resID ID
     * @return
     */
    public static String getStatus(String resID) {
        // Returns null when no status is stored for the id.
        return nodeStatusCache.get(resID);
    }

    /**
     * 缓存数据<br>
     *
     * @param statusMap
     */
    public static void putStatusMap(Map<String, String> statusMap) {
        // Merges into the existing entries; an id present in both keeps the new status.
        nodeStatusCache.putAll(statusMap);
    }

    /**
     * 清除所有数据<br>
     */
    public static void clear() {
        nodeStatusCache.clear();
    }
}
