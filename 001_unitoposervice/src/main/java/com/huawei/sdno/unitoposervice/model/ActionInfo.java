/*
 * Carries a request that describes actions on topology nodes, bound to JSON through its fields.
 * Field visibility is ANY while plain getters and setters are hidden, so Jackson reads and writes
 * the fields directly, and each annotated getter uses the same JSON name as its field. Unknown
 * JSON keys are skipped. The constraints apply only when a caller runs Bean Validation on the
 * object, and @Valid on nodeActions also checks each NodeAction.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * ActionInfo
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ActionInfo {
    /**
     * view视图类型
     */
    @JsonProperty("viewType")
    @Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK")
    @Valid
    private String viewType = null;

    /**
     * 原始父Id
     */
    @JsonProperty("originParentInsId")
    @Size(max = 36, min = 1)
    @Valid
    private String originParentInsId = null;

    /**
     * 目标父Id
     */
    @JsonProperty("targetParentInsId")
    @Size(max = 36, min = 1)
    @Valid
    private String targetParentInsId = null;

    /**
     * 目标节点类型
     */
    @JsonProperty("targetNodeType")
    private TargetNodeTypeEnum targetNodeType = null;

    /**
     * node动作
     */
    @JsonProperty("nodeActions")
    @NotNull
    @Valid
    private List<NodeAction> nodeActions = new ArrayList<NodeAction>();

    /**
     * view视图类型
     **/
    @JsonProperty("viewType")
    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * 原始父Id
     **/
    @JsonProperty("originParentInsId")
    public String getOriginParentInsId() {
        return originParentInsId;
    }

    public void setOriginParentInsId(String originParentInsId) {
        this.originParentInsId = originParentInsId;
    }

    /**
     * 目标父Id
     **/
    @JsonProperty("targetParentInsId")
    public String getTargetParentInsId() {
        return targetParentInsId;
    }

    public void setTargetParentInsId(String targetParentInsId) {
        this.targetParentInsId = targetParentInsId;
    }

    /**
     * 目标节点类型
     **/
    @JsonProperty("targetNodeType")
    public TargetNodeTypeEnum getTargetNodeType() {
        return targetNodeType;
    }

    public void setTargetNodeType(TargetNodeTypeEnum targetNodeType) {
        this.targetNodeType = targetNodeType;
    }

    /**
     * node动作
     **/
    @JsonProperty("nodeActions")
    public List<NodeAction> getNodeActions() {
        return nodeActions;
    }

    public void setNodeActions(List<NodeAction> nodeActions) {
        this.nodeActions = nodeActions;
    }

    /**
     * Gets or Sets targetNodeType
     */
    public enum TargetNodeTypeEnum {
        @JsonProperty("FD")
        FD,

        @JsonProperty("NCD")
        NCD,

        @JsonProperty("NE")
        NE,

        @JsonProperty("SUBNET")
        SUBNET,

        @JsonProperty("SITE")
        SITE,

        @JsonProperty("UNKNOWN")
        UNKNOWN,

        @JsonProperty("ROOT")
        ROOT,

        @JsonProperty("OLA")
        OLA
    }
}
