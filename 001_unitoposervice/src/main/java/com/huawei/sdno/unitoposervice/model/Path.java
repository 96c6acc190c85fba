/*
 * Represents one route as an ordered list of MiniLink hops plus a weight. It is bound to JSON by
 * field, with unknown keys ignored.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class Path {

    @Valid
    @JsonProperty("path")
    private List<MiniLink> _path = new ArrayList<MiniLink>();

    /**
     * The weight is a boxed Long with no range check, so it can be null or negative.
     */
    @Valid
    @JsonProperty("pathWeight")
    private Long pathWeight = null;

    /**
     * 路径上Link的信息
     */
    @JsonProperty("path")
    public List<MiniLink> getPath() {
        return _path;
    }

    public void setPath(List<MiniLink> _path) {
        this._path = _path;
    }

    /**
     * 路径权重
     */
    @JsonProperty("pathWeight")
    public Long getPathWeight() {
        return pathWeight;
    }

    public void setPathWeight(Long pathWeight) {
        this.pathWeight = pathWeight;
    }

}
