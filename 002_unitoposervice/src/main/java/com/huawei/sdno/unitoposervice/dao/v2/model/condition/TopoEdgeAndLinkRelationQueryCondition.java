/*
 * Paged query condition over the relation between equivalent edges and links, filtering by edge
 * ids, link ids or both. It can be built from a LinkDetailCondition, from a single edge id or from
 * a list of link ids, and any field left unset stays null.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import com.google.common.collect.Lists;
import com.huawei.sdno.unitoposervice.model.LinkDetailCondition;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 等效边与链路关系查询条件
 */
public class TopoEdgeAndLinkRelationQueryCondition extends PagesCondition {

    private Collection<String> edgeIds;

    private Collection<String> linkIds;

    /**
     * An empty link list or edge id counts as absent and leaves the field null. The page number is
     * stored directly as startIndex without multiplying by the page size, so page 3 gives offset
     * 3, and a null page number or size leaves 0.
     */
    public TopoEdgeAndLinkRelationQueryCondition(LinkDetailCondition linkDetailCondition) {
        if (CollectionUtils.isNotEmpty(linkDetailCondition.getLinkIdList())) {
            this.linkIds = linkDetailCondition.getLinkIdList();
        }
        if (StringUtils.isNotEmpty(linkDetailCondition.getEdgeId())) {
            this.edgeIds = Lists.newArrayList(linkDetailCondition.getEdgeId());
        }
        if (Objects.nonNull(linkDetailCondition.getPageNum())) {
            this.startIndex = linkDetailCondition.getPageNum();
        }
        if (Objects.nonNull(linkDetailCondition.getPageSize())) {
            this.pageSize = linkDetailCondition.getPageSize();
        }
    }

    public TopoEdgeAndLinkRelationQueryCondition(String edgeId) {
        this.edgeIds = Lists.newArrayList(edgeId);
    }

    /**
     * Copies the given ids into a new list, so later changes to the caller's list do not reach
     * this condition.
     */
    public TopoEdgeAndLinkRelationQueryCondition(List<String> linkIds) {
        this.linkIds = Lists.newArrayList(linkIds);
    }

    public TopoEdgeAndLinkRelationQueryCondition() {
    }

    public void setEdgeIds(Collection<String> edgeIds) {
        this.edgeIds = edgeIds;
    }

    public void setLinkIds(Collection<String> linkIds) {
        this.linkIds = linkIds;
    }

    public Collection<String> getEdgeIds() {
        return this.edgeIds;
    }

    public Collection<String> getLinkIds() {
        return this.linkIds;
    }
}
