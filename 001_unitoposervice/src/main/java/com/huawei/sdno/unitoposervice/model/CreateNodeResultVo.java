/*
 * Returns the id of one newly created node as a single JSON field, "nodeId", with unknown keys
 * ignored on reading.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Result of creating one node.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class CreateNodeResultVo {
    /**
     * 创建的节点ID
     */
    @JsonProperty("nodeId")
    private String nodeId = null;

    @JsonProperty("nodeId")
    public String getNodeId() {
        return nodeId;
    }

    /**
     * Unchecked; the id stays null until set.
     */
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
}
