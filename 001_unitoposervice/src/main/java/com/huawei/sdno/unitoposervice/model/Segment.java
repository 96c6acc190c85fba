/*
 * Describes an inter-domain link. It has A and Z endpoint records, optional extra key/value
 * metrics, and a group of bearer paths, each path in turn holding a list of tunnels. Jackson binds
 * the hyphenated keys to fields and skips unknown ones. Validating a Segment descends through
 * every nested object. A missing endpoint, a missing endpoint network element id, or a null path
 * group therefore all fail together.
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
 * 域间链路信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class Segment {
    @NotNull
    @Valid
    @JsonProperty("segment-a-info")
    private PathANodeInfo segmentAInfo = null;

    @NotNull
    @Valid
    @JsonProperty("segment-z-info")
    private PathZNodeInfo segmentZInfo = null;

    @Valid
    @JsonProperty("extend-metrics")
    private List<KeyValuePair> extendMetrics = new ArrayList<>();

    @NotNull
    @Valid
    @JsonProperty("segment-path-group")
    private List<SegmentPath> segmentPathGroup = new ArrayList<>();

    /**
     * A 端信息
     *
     * @return segmentAInfo
     **/
    @JsonProperty("segment-a-info")
    public PathANodeInfo getSegmentAInfo() {
        return segmentAInfo;
    }

    public void setSegmentAInfo(PathANodeInfo segmentAInfo) {
        this.segmentAInfo = segmentAInfo;
    }

    /**
     * Z 端信息
     *
     * @return segmentZInfo
     **/
    @JsonProperty("segment-z-info")
    public PathZNodeInfo getSegmentZInfo() {
        return segmentZInfo;
    }

    public void setSegmentZInfo(PathZNodeInfo segmentZInfo) {
        this.segmentZInfo = segmentZInfo;
    }

    /**
     * 扩展属性
     *
     * @return extendMetrics
     **/
    @JsonProperty("extend-metrics")
    public List<KeyValuePair> getExtendMetrics() {
        return extendMetrics;
    }

    public void setExtendMetrics(List<KeyValuePair> extendMetrics) {
        this.extendMetrics = extendMetrics;
    }

    /**
     * 域间链路承载路径
     *
     * @return segmentPathGroup
     **/
    @JsonProperty("segment-path-group")
    public List<SegmentPath> getSegmentPathGroup() {
        return segmentPathGroup;
    }

    public void setSegmentPathGroup(List<SegmentPath> segmentPathGroup) {
        this.segmentPathGroup = segmentPathGroup;
    }
}
