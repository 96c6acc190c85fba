/*
 * Extends the topology edge with the tree levels of its two endpoints. Both levels are boxed
 * Integers and may be null, unlike the inherited int layers that default to -1.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model;

/**
 * 拓扑图链路信息展现实体类
 */
public class UniTopoDetailEdgePO extends UniTopoEdgePO {
    /**
     * 源节点所在树形层次
     */
    private Integer sourceNodeTreeLevel;

    /**
     * 宿节点所在树形层次
     */
    private Integer sinkNodeTreeLevel;

    /**
     * Returns null if no level was assigned.
     */
    public Integer getSourceNodeTreeLevel() {
        return sourceNodeTreeLevel;
    }

    public Integer getSinkNodeTreeLevel() {
        return sinkNodeTreeLevel;
    }

    public void setSourceNodeTreeLevel(final Integer sourceNodeTreeLevel) {
        this.sourceNodeTreeLevel = sourceNodeTreeLevel;
    }

    public void setSinkNodeTreeLevel(final Integer sinkNodeTreeLevel) {
        this.sinkNodeTreeLevel = sinkNodeTreeLevel;
    }
}
