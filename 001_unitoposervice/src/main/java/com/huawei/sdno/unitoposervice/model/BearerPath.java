/*
 * Describes the path a service connection takes as two JSON lists, the hop segments and extra
 * key-value metrics, under hyphenated JSON keys with field-based Jackson binding and unknown keys
 * ignored. Both lists start empty, so a body that omits a key yields an empty list rather than
 * null.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * BearerPath
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class BearerPath {
    /**
     * 业务连接所经过的扩展属性
     */
    @JsonProperty("extend-metrics")
    @Valid
    private List<KeyValuePair> extendMetrics = new ArrayList<KeyValuePair>();

    /**
     * 业务连接所经过每跳的详细信息
     */
    @JsonProperty("network-path-segment-hops")
    @NotNull
    @Valid
    private List<Segment> networkPathSegmentHops = new ArrayList<Segment>();

    /**
     * 业务连接所经过的扩展属性
     **/
    @JsonProperty("extend-metrics")
    public List<KeyValuePair> getExtendMetrics() {
        return extendMetrics;
    }

    public void setExtendMetrics(List<KeyValuePair> extendMetrics) {
        this.extendMetrics = extendMetrics;
    }

    /**
     * 业务连接所经过每跳的详细信息
     **/
    @JsonProperty("network-path-segment-hops")
    public List<Segment> getNetworkPathSegmentHops() {
        return networkPathSegmentHops;
    }

    public void setNetworkPathSegmentHops(List<Segment> networkPathSegmentHops) {
        this.networkPathSegmentHops = networkPathSegmentHops;
    }
}
