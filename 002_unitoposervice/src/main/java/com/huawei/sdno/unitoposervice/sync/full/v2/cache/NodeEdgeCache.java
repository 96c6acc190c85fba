/*
 * Remembers known edges in one map from an EdgeCachePair to its edge id, so callers can ask
 * whether an edge between two nodes at given layers exists and fetch its id. Lookups build a new
 * EdgeCachePair from the four arguments, so matching depends on that class's equals and hashCode.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.cache;

import com.huawei.sdno.unitoposervice.sync.full.v2.cache.model.EdgeCachePair;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class NodeEdgeCache {
    private final Map<EdgeCachePair, String> edgeIdByPair = new HashMap<>();

    public void clear() {
        edgeIdByPair.clear();
    }

    /**
     * 缓存edges<br>.
     *
     * @param edgeKeys
     */
    public void putEdges(Collection<EdgeCachePair> edgeKeys) {
        // A pair equal to one already stored replaces the stored edge id with its own.
        edgeKeys.stream().forEach(key -> {
            edgeIdByPair.put(key, key.getEdgeId());
        });
    }

    /**
     * 判断边是否存在<br>.
     *
     * @param sourceNodeId
     * @param sinkNodeId
     * @param sourceLayer
     * @param sinkLayer
     * @return
     */
    public boolean isExist(String sourceNodeId, String sinkNodeId, int sourceLayer, int sinkLayer) {
        return edgeIdByPair.containsKey(new EdgeCachePair(sourceNodeId, sinkNodeId, sourceLayer, sinkLayer));
    }

    /**
     * 获取边<br>.
     *
     * @param sourceNodeId
     * @param sinkNodeId
     * @param sourceLayer
     * @param sinkLayer
     * @return
     */
    public EdgeCachePair getExistEdges(String sourceNodeId, String sinkNodeId, int sourceLayer, int sinkLayer) {
        // The returned pair is this newly built key carrying the cached edge id, not the instance
        // that was stored; null means no match.
        EdgeCachePair inputEdgeCacheKey = new EdgeCachePair(sourceNodeId, sinkNodeId, sourceLayer, sinkLayer);
        if (edgeIdByPair.containsKey(inputEdgeCacheKey)) {
            String edgeId = edgeIdByPair.get(inputEdgeCacheKey);
            inputEdgeCacheKey.setEdgeId(edgeId);
            return inputEdgeCacheKey;
        }
        return null;
    }
}
