/*
 * Returns a source id, a destination id and a list of Path results, bound through the fields with
 * unknown keys skipped.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * Result of a k-shortest-path calculation between two nodes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class KShortestPathResponse {
    /**
     * 源节点ID
     */
    @JsonProperty("source")
    private String source = null;

    /**
     * 宿节点ID
     */
    @JsonProperty("destination")
    private String destination = null;

    /**
     * 路径列表
     */
    @Valid
    @JsonProperty("result")
    private List<Path> result = new ArrayList<>();

    /**
     * Plain string with no check; null when absent.
     */
    @JsonProperty("source")
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Plain string; nothing here checks that it differs from the source.
     */
    @JsonProperty("destination")
    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    @JsonProperty("result")
    public List<Path> getResult() {
        return result;
    }

    public void setResult(List<Path> result) {
        this.result = result;
    }
}
