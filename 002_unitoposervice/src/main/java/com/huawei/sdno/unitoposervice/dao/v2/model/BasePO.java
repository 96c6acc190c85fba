/*
 * Holds the two identifiers that tree-node records share, a numeric node id and a string resource
 * id, which subclasses such as LeftTreeNodePO extend with their own fields.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model;

/**
 * 树节点公用实体类 BasePO（树节点）
 *
 */
public class BasePO {
    /**
     *  节点id
     */
    private long nodeId;

    /**
     * 节点全局唯一标识, uri格式:tenant/ownerId/objectResId
     */
    private String resId;

    public long getNodeId() {
        return nodeId;
    }

    public String getResId() {
        return resId;
    }

    public void setNodeId(final long nodeId) {
        this.nodeId = nodeId;
    }

    public void setResId(final String resId) {
        this.resId = resId;
    }
}
