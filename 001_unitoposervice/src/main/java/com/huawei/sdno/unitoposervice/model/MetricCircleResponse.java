/*
 * Pairs the source node of a metric calculation with the list of vertex weights computed from it;
 * Jackson binds it through the fields and ignores unknown keys.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * Metric weight of each node seen from one source.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class MetricCircleResponse {
    /**
     * 源节点ID
     */
    @JsonProperty("source")
    private String source = null;

    /**
     * 节点权重
     */
    @Valid
    @JsonProperty("result")
    private List<VertexAndWeight> result = new ArrayList<>();

    @JsonProperty("source")
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @JsonProperty("result")
    public List<VertexAndWeight> getResult() {
        // Returns the live list, which is empty, not null, when the reply had no result key;
        // @Valid on the field cascades validation to each VertexAndWeight.
        return result;
    }

    public void setResult(List<VertexAndWeight> result) {
        this.result = result;
    }
}
