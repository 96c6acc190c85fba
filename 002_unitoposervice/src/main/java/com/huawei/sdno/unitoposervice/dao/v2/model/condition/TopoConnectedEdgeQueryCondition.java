/*
 * Paged query condition for equivalent edges that reach out from given peer nodes. The search can
 * be limited to a GIS or XY region, a coordinate type and the types of the network elements at the
 * far end.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import java.util.List;

/**
 * 从给定节点出发，与之连接的所有网元的等效边查询条件
 */
public class TopoConnectedEdgeQueryCondition extends PagesCondition {
    /**
     * 给定节点列表
     */
    private List<String> peerNodes;

    /**
     * 查询的GIS/XY范围
     */
    private ScopeQueryCondition scope;

    /**
     * 坐标系类型
     */
    private String coordinateType;

    /**
     * 查询对端网元类型列表
     */
    private List<Integer> nodeTypes;

    public List<String> getPeerNodes() {
        return peerNodes;
    }

    /**
     * Returns the stored ScopeQueryCondition itself, so calling its adjust methods changes the
     * region held by this condition.
     */
    public ScopeQueryCondition getScope() {
        return scope;
    }

    public String getCoordinateType() {
        return coordinateType;
    }

    public List<Integer> getNodeTypes() {
        return nodeTypes;
    }

    public void setPeerNodes(List<String> peerNodes) {
        this.peerNodes = peerNodes;
    }

    public void setScope(ScopeQueryCondition scope) {
        this.scope = scope;
    }

    public void setCoordinateType(String coordinateType) {
        this.coordinateType = coordinateType;
    }

    public void setNodeTypes(List<Integer> nodeTypes) {
        this.nodeTypes = nodeTypes;
    }
}
