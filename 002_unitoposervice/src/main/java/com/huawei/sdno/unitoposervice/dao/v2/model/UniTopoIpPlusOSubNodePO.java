/*
 * Records one IP+optical subnet node as a numeric id, its layer in a tree and the id of its parent
 * node in that tree, with plain accessors only.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model;

/**
 * <p>
 *     ip+光子网节点的实体类
 * </p>
 */
public class UniTopoIpPlusOSubNodePO {
    /**
     * 节点id
     */
    private long id;

    /**
     * 子域节点所在树形层次,代表对应货币树中的树形层次
     */
    private int layer;

    /**
     * 对应货币树中父节点的id
     */
    private int parentId;

    public long getId() {
        return id;
    }

    public int getLayer() {
        return layer;
    }

    /**
     * Returns 0 when never set, because the field is a primitive int.
     */
    public int getParentId() {
        return parentId;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setLayer(final int layer) {
        this.layer = layer;
    }

    public void setParentId(final int parentId) {
        this.parentId = parentId;
    }
}
