package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * One bearer path of a segment (an element of SegmentPath's "segment-path-list"): the hops its
 * links pass. JSON keys use hyphens like the other path classes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class SegmentBearerPath {
    /**
     * This is null when "segment-path-link-hops" is absent. The hyphenated key matters: a
     * camelCase key is ignored as unknown, not rejected.
     */
    @Valid
    @JsonProperty("segment-path-link-hops")
    private Hops segmentPathLinkHops = null;

    /**
     * 承载路径所经过的每跳信息
     **/
    @JsonProperty("segment-path-link-hops")
    public Hops getSegmentPathLinkHops() {
        return segmentPathLinkHops;
    }

    public void setSegmentPathLinkHops(Hops segmentPathLinkHops) {
        this.segmentPathLinkHops = segmentPathLinkHops;
    }
}
