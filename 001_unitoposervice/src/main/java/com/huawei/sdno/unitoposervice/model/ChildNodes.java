/*
 * Request body naming child nodes by resource id, together with domain ids, a node-type string and
 * a view type. It is bound from JSON through its fields with unknown keys dropped. Only nodeTypes
 * and viewType carry Bean Validation limits, and those limits apply only when a validator runs.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * Body of the parent-node query: the child nodes whose direct parents are wanted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ChildNodes {
    /**
     * 子节点资源ID列表
     */
    @Valid
    @JsonProperty("resIds")
    private List<String> resIds = new ArrayList<>();

    /**
     * 域ID；只使用第一个
     */
    @Valid
    @JsonProperty("domainId")
    private List<String> domainId = new ArrayList<>();

    /**
     * 节点类型
     */
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("nodeTypes")
    private String nodeTypes = null;

    /**
     * 视图类型
     */
    @Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK")
    @Valid
    @JsonProperty("viewType")
    private String viewType = null;

    /**
     * Has no size constraint, so any number of ids, including none, passes validation. The default
     * is an empty list, not null.
     */
    @JsonProperty("resIds")
    public List<String> getResIds() {
        return resIds;
    }

    public void setResIds(List<String> resIds) {
        this.resIds = resIds;
    }

    /**
     * Is a list despite its singular JSON key "domainId". A client must send an array here, not a
     * single string.
     */
    @JsonProperty("domainId")
    public List<String> getDomainId() {
        return domainId;
    }

    public void setDomainId(List<String> domainId) {
        this.domainId = domainId;
    }

    /**
     * A single string, not a list: its length must be 1 to 255, so an empty string fails and null
     * passes.
     */
    @JsonProperty("nodeTypes")
    public String getNodeTypes() {
        return nodeTypes;
    }

    public void setNodeTypes(String nodeTypes) {
        this.nodeTypes = nodeTypes;
    }

    /**
     * The pattern must match the whole value and is case-sensitive. "NETWORK" passes, "network"
     * and "NETWORK2" fail, and null is accepted.
     */
    @JsonProperty("viewType")
    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
}
