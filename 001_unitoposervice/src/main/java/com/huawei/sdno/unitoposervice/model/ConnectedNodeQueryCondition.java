/*
 * Bundles a view type, a list of inner nodes and a nested QueryCondition for finding linked nodes
 * outside a scope. It is bound from JSON through its fields. Validation cascades into each list
 * element and into the condition object.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Pattern;

/**
 * Query for the nodes outside a scope that are linked to the given inner nodes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ConnectedNodeQueryCondition {
    /**
     * 视图类型
     */
    @Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK")
    @Valid
    @JsonProperty("viewType")
    private String viewType = null;

    /**
     * 内部节点
     */
    @Valid
    @JsonProperty("nodeInfos")
    private List<NodeInfo> nodeInfos = new ArrayList<>();

    /**
     * 范围与坐标类型
     */
    @Valid
    @JsonProperty("condition")
    private QueryCondition condition = null;

    /**
     * Accepts exactly DOMAIN, CONTROLLER, NETWORK or PREPARE-NETWORK, case-sensitive, or null.
     */
    @JsonProperty("viewType")
    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    @JsonProperty("nodeInfos")
    public List<NodeInfo> getNodeInfos() {
        return nodeInfos;
    }

    public void setNodeInfos(List<NodeInfo> nodeInfos) {
        this.nodeInfos = nodeInfos;
    }

    @JsonProperty("condition")
    public QueryCondition getCondition() {
        return condition;
    }

    public void setCondition(QueryCondition condition) {
        this.condition = condition;
    }
}
