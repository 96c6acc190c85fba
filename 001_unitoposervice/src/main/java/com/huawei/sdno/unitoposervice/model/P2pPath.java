/*
 * Describes a point-to-point path as a JSON bean: its A-end and Z-end node info, extra metrics as
 * key-value pairs, and the NetworkPath groups it is made of. Hyphenated JSON names such as
 * path-a-end map onto camel-case fields. Jackson binds those fields directly and skips unknown
 * keys.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class P2pPath {

    @NotNull
    @Valid
    @JsonProperty("path-a-end")
    private PathANodeInfo pathAEnd = null;

    @NotNull
    @Valid
    @JsonProperty("path-z-end")
    private PathZNodeInfo pathZEnd = null;

    @Valid
    @JsonProperty("extend-metrics")
    private List<KeyValuePair> extendMetrics = new ArrayList<KeyValuePair>();

    @NotNull
    @Valid
    @JsonProperty("network-path-group")
    private List<NetworkPath> networkPathGroup = new ArrayList<NetworkPath>();

    /**
     * Path的A端信息
     */
    @JsonProperty("path-a-end")
    public PathANodeInfo getPathAEnd() {
        return pathAEnd;
    }

    public void setPathAEnd(PathANodeInfo pathAEnd) {
        this.pathAEnd = pathAEnd;
    }

    /**
     * Path的Z端信息
     */
    @JsonProperty("path-z-end")
    public PathZNodeInfo getPathZEnd() {
        return pathZEnd;
    }

    public void setPathZEnd(PathZNodeInfo pathZEnd) {
        this.pathZEnd = pathZEnd;
    }

    /**
     * path其他扩展指标信息
     */
    @JsonProperty("extend-metrics")
    public List<KeyValuePair> getExtendMetrics() {
        return extendMetrics;
    }

    public void setExtendMetrics(List<KeyValuePair> extendMetrics) {
        this.extendMetrics = extendMetrics;
    }

    /**
     * Path的组成，由逻辑Path组成
     */
    @JsonProperty("network-path-group")
    public List<NetworkPath> getNetworkPathGroup() {
        return networkPathGroup;
    }

    public void setNetworkPathGroup(List<NetworkPath> networkPathGroup) {
        this.networkPathGroup = networkPathGroup;
    }

}
