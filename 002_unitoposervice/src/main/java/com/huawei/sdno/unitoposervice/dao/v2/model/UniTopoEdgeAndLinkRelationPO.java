/*
 * Links one edge id to one link id. Equality and hash code come from Lombok and use only those two
 * strings, so records that differ only in id collapse into one entry in hash-based sets.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model;

import lombok.EqualsAndHashCode;

/**
 * 链路和边关系实体类
 */
@EqualsAndHashCode(of = {"edgeId", "linkId"})
public class UniTopoEdgeAndLinkRelationPO {
    // Excluded from equals and hashCode, so a stored id never affects deduplication.
    private long id;

    /**
     * 链路映射边ID
     */
    private String edgeId;

    /**
     * 链路ID
     */
    private String linkId;

    /**
     * 构造器
     *
     * @param edgeId 边ID
     * @param linkId 链路ID
     */
    public UniTopoEdgeAndLinkRelationPO(String edgeId, String linkId) {
        this.edgeId = edgeId;
        this.linkId = linkId;
    }

    public long getId() {
        return id;
    }

    public String getEdgeId() {
        return edgeId;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setEdgeId(final String edgeId) {
        this.edgeId = edgeId;
    }

    public void setLinkId(final String linkId) {
        this.linkId = linkId;
    }

    // Leaves edgeId and linkId null and id 0 until the setters run.
    public UniTopoEdgeAndLinkRelationPO() {}
}
