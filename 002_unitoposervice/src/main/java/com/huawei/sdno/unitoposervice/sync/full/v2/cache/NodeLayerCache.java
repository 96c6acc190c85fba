/*
 * Holds one process-wide map from resource id to layer number in a static field, so every caller
 * shares the same contents until clear is called.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NodeLayerCache {
    private static Map<String, Integer> nodeLayerMap = new ConcurrentHashMap<>();

    private NodeLayerCache() {

    }

    /**
     * 缓存映射关系<br>
     *
     * @param layerMap
     */
    public static void putLayerMap(Map<String, Integer> layerMap) {
        // Entries in the given map overwrite layers already stored for the same ids; a null key or
        // value throws NullPointerException.
        nodeLayerMap.putAll(layerMap);
    }

    /**
     * 缓存<br>
     *
     * @param redID
     * @param layer
     */
    public static void putLayerMap(String redID, int layer) {
        nodeLayerMap.put(redID, layer);
    }

    /**
     * 清除<br>
     */
    public static void clear() {
        nodeLayerMap.clear();
    }

    /**
     * 查询<br>
     *
     * @param resId
     * @return
     */
    public static Integer getLayer(String resId) {
        // Null means no layer has been stored for this id.
        return nodeLayerMap.get(resId);
    }
}
