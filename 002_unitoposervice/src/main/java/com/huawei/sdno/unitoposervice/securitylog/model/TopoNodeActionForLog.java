/*
 * Log record for an action applied to topology nodes. It keeps the origin and target parent node
 * names and the target node type as an enum constant name. The affected nodes are reduced to
 * TopoNodeForLog entries that carry only the node name.
 */
package com.huawei.sdno.unitoposervice.securitylog.model;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.model.ActionInfo;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class TopoNodeActionForLog {
    private String originParentNodeName;

    private String targetParentNodeName;

    private String targetNodeType;

    private List<TopoNodeForLog> nodes;

    /**
     * Replaces the node list with one name-only entry per input, in input order. A null list
     * throws NullPointerException.
     */
    public void buildTopoNodeForLogs(List<UniTopoSuperNodePO> nodePOS) {
        nodes = nodePOS.stream().map(this::buildTopoNodeForLog).collect(Collectors.toList());
    }

    /**
     * Takes the ActionInfo rather than a string and stores the enum constant's name(). A null type
     * leaves the previous value untouched.
     */
    public void setTargetNodeType(ActionInfo actionInfo) {
        if (Objects.nonNull(actionInfo.getTargetNodeType())) {
            this.targetNodeType = actionInfo.getTargetNodeType().name();
        }
    }

    /**
     * Only the name is copied; every other TopoNodeForLog field stays null.
     */
    private TopoNodeForLog buildTopoNodeForLog(UniTopoSuperNodePO node) {
        TopoNodeForLog topoNodeForLog = new TopoNodeForLog();
        topoNodeForLog.setName(node.getName());
        return topoNodeForLog;
    }

    public String getOriginParentNodeName() {
        return originParentNodeName;
    }

    public String getTargetParentNodeName() {
        return targetParentNodeName;
    }

    public String getTargetNodeType() {
        return targetNodeType;
    }

    public List<TopoNodeForLog> getNodes() {
        return nodes;
    }

    public void setOriginParentNodeName(String originParentNodeName) {
        this.originParentNodeName = originParentNodeName;
    }

    public void setTargetParentNodeName(String targetParentNodeName) {
        this.targetParentNodeName = targetParentNodeName;
    }

    public void setNodes(List<TopoNodeForLog> nodes) {
        this.nodes = nodes;
    }

    public String toString() {
        return "TopoNodeActionForLog(originParentNodeName=" + getOriginParentNodeName() +
                ", targetParentNodeName=" + getTargetParentNodeName() + ", targetNodeType=" +
                getTargetNodeType() + ", nodes=" + getNodes() + ")";
    }
}
