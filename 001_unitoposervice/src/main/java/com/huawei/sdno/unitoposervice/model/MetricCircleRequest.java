/*
 * Carries the source node, path policy, link types and extra key-value parameters of a
 * single-source metric calculation, and the same object is serialized unchanged as the outgoing
 * body. Jackson reads and writes the fields directly and skips unknown keys. Both lists start
 * empty, so an absent linkTypes key gives the empty list that means all link types. An explicit
 * JSON null, however, replaces the list with null.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * Single-source metric calculation request; it is also the body sent to the path service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class MetricCircleRequest {
    /**
     * 源节点ID
     */
    @JsonProperty("source")
    private String source = null;

    /**
     * 算路策略
     */
    @JsonProperty("policyType")
    private String policyType = null;

    /**
     * 参与计算的链路类型；为空时为全部
     */
    @Valid
    @JsonProperty("linkTypes")
    private List<String> linkTypes = new ArrayList<>();

    /**
     * 附加参数，如 infinite
     */
    @Valid
    @JsonProperty("additional")
    private List<KeyValuePair> additional = new ArrayList<>();

    @JsonProperty("source")
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @JsonProperty("policyType")
    public String getPolicyType() {
        return policyType;
    }

    public void setPolicyType(String policyType) {
        this.policyType = policyType;
    }

    @JsonProperty("linkTypes")
    public List<String> getLinkTypes() {
        // Returns the stored list itself, so entries added here go out with the request.
        return linkTypes;
    }

    public void setLinkTypes(List<String> linkTypes) {
        // Stores the given reference without copying, and passing null makes linkTypes null
        // instead of empty.
        this.linkTypes = linkTypes;
    }

    @JsonProperty("additional")
    public List<KeyValuePair> getAdditional() {
        return additional;
    }

    public void setAdditional(List<KeyValuePair> additional) {
        this.additional = additional;
    }
}
