/*
 * Paged query condition for equivalent edges found incrementally, relating the original nodes to
 * newly added nodes. It can also ask for the number of links on each edge.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import java.util.List;

/**
 * 增量等效边查询条件
 */
public class TopoIncrementEdgeQueryCondition extends PagesCondition {
    /**
     * 查询等效边原始网元id，存在直接或者间接的物理链路的
     */
    private List<String> originNodes;

    /**
     * 新增网元id，查询等效边对应物理链路关联的网元
     */
    private List<String> addedNodes;

    /**
     * Defaults to false; only setNeedQueryLinkNum changes it.
     */
    private boolean isNeedQueryLinkNum;

    public List<String> getOriginNodes() {
        return originNodes;
    }

    public List<String> getAddedNodes() {
        return addedNodes;
    }

    public boolean isNeedQueryLinkNum() {
        return isNeedQueryLinkNum;
    }

    public void setOriginNodes(List<String> originNodes) {
        this.originNodes = originNodes;
    }

    public void setAddedNodes(List<String> addedNodes) {
        this.addedNodes = addedNodes;
    }

    public void setNeedQueryLinkNum(boolean isNeedQueryLinkNum) {
        this.isNeedQueryLinkNum = isNeedQueryLinkNum;
    }
}
