package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * A vertex with its path weight from the source, and whether it is reachable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class VertexAndWeight {
    @Valid
    @JsonProperty("vertex")
    private String vertex = null;

    /**
     * Boxed, so a weight missing from the JSON reads as null and must be checked before unboxing.
     */
    @Valid
    @JsonProperty("weight")
    private Long weight = null;

    /**
     * Set by this service when it builds the answer; null in the path service's answer.
     */
    @Valid
    @JsonProperty("isReachable")
    private Boolean isReachable = null;

    /**
     * 节点id
     **/
    @JsonProperty("vertex")
    public String getVertex() {
        return vertex;
    }

    public void setVertex(String vertex) {
        this.vertex = vertex;
    }

    /**
     * 权重
     **/
    @JsonProperty("weight")
    public Long getWeight() {
        return weight;
    }

    public void setWeight(Long weight) {
        this.weight = weight;
    }

    /**
     * 是否可达
     **/
    @JsonProperty("isReachable")
    public Boolean getIsReachable() {
        // May be null, for example in the path service's answer. Test with Boolean.TRUE.equals
        // rather than unboxing.
        return isReachable;
    }

    public void setIsReachable(Boolean isReachable) {
        this.isReachable = isReachable;
    }
}
