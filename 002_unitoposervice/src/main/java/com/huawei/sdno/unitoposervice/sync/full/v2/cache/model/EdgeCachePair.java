/*
 * Holds one candidate link between two endpoints as a string pair, a layer value for each end and
 * an optional edge id, for use as a key in hash-based caches. Equality treats the pair as
 * undirected. Two instances match when their ends and layers line up either as given or swapped
 * end for end, and hashCode stays equal under that swap. The edge id plays no part in equality or
 * hashing.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.cache.model;

import com.huawei.sdno.unitoposervice.dao.v2.model.condition.common.StringPair;

import java.util.Objects;

/**
 * 两端点可能的链路集合, 两端互换视为同一条链路
 *
 */
public class EdgeCachePair extends StringPair {

    private int leftLayer;
    private int rightLayer;
    private String edgeId;

    /**
     * <pre>
     * 第一个参数本端节点id:本端接口id
     * 第二个参数对端节点id:对端接口id
     * <pre/>
     * @param leftStr
     * @param rightStr
     */
    public EdgeCachePair(String leftStr, String rightStr) {
        // Both layers stay 0 here, so this pair only equals pairs whose layers are also 0 on both
        // ends.
        super(leftStr, rightStr);
    }

    /**
     * <pre>
     * 第一个参数本端节点id:本端接口id
     * 第二个参数对端节点id:对端接口id
     * 第三个参数本端端点层类型
     * 第四个参数对端端点层类型
     * <pre/>
     * @param leftStr
     * @param rightStr
     */
    public EdgeCachePair(String leftStr, String rightStr, int sourceLayer, int sinkLayer) {
        super(leftStr, rightStr);
        this.leftLayer = sourceLayer;
        this.rightLayer = sinkLayer;
    }

    /**
     * 重写equals以免出现重复记录
     */
    public boolean equals(Object obj) {
        if (obj instanceof EdgeCachePair) {
            EdgeCachePair pair = (EdgeCachePair)obj;
            // Example: (A:1, B:2, layers 1, 2) equals (B:2, A:1, layers 2, 1) by the swapped
            // check. It does not equal (B:2, A:1, layers 1, 2), because the layers did not swap
            // with the ends.
            return isEqualLeft(pair) || isEqualRight(pair);
        }
        return false;
    }

    private boolean isEqualRight(EdgeCachePair pair) {
        return Objects.equals(pair.leftStr, this.rightStr)
            && Objects.equals(pair.leftLayer, this.rightLayer)
            && Objects.equals(pair.rightStr, this.leftStr)
            && Objects.equals(pair.rightLayer, this.leftLayer);
    }

    private boolean isEqualLeft(EdgeCachePair pair) {
        return Objects.equals(pair.leftStr, this.leftStr)
            && Objects.equals(pair.leftLayer, this.leftLayer)
            && Objects.equals(pair.rightStr, this.rightStr)
            && Objects.equals(pair.rightLayer, this.rightLayer);
    }

    @Override
    public int hashCode() {
        // Each pair of terms adds both orders, so swapping the left and right strings together
        // with the layers gives the same sum, as equals needs.
        return Objects.hash(leftStr, rightStr) + Objects.hash(rightStr, leftStr) + Objects.hash(leftLayer, rightLayer)
            + Objects.hash(rightLayer, leftLayer);
    }

    /**
     * Sets the edge id and returns this same instance so the call can be chained.
     */
    public EdgeCachePair buildEdgeid(String uuid) {
        setEdgeId(uuid);
        return this;
    }

    public EdgeCachePair() {
    }

    public int getLeftLayer() {
        return leftLayer;
    }

    public int getRightLayer() {
        return rightLayer;
    }

    public String getEdgeId() {
        return edgeId;
    }

    public void setLeftLayer(int leftLayer) {
        this.leftLayer = leftLayer;
    }

    public void setRightLayer(int rightLayer) {
        this.rightLayer = rightLayer;
    }

    public void setEdgeId(String edgeId) {
        this.edgeId = edgeId;
    }

}
