/*
 * Carries one page of node query results along with paging and tree-depth values. Jackson reads
 * and writes the private fields and ignores unknown keys. Bean Validation bounds limit, marker
 * length and maxTreeLevel.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.Size;

/**
 * TopoNodeMO
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class TopoNodeMO {
    /**
     * Accepts null or 0 to 1000, the same range as the link result's limit.
     */
    @JsonProperty("limit")
    @Min(value = 0L)
    @Max(value = 1000L)
    @Valid
    private Integer limit = null;

    /**
     * Defaults to false, so a missing key means no further page.
     */
    @JsonProperty("isTruncated")
    @Valid
    private Boolean isTruncated = false;

    /**
     * A string of up to 2048 characters, unlike the integer marker in TopoLinkResult. Null passes
     * the size check.
     */
    @JsonProperty("marker")
    @Size(min = 0, max = 2048)
    @Valid
    private String marker = null;

    /**
     * Valid range is 0 to 100. For example, 100 passes, 101 fails, and null passes.
     */
    @JsonProperty("maxTreeLevel")
    @Min(value = 0L)
    @Max(value = 100L)
    @Valid
    private Integer maxTreeLevel = null;

    @JsonProperty("topoNodes")
    @Valid
    private List<NodeVo> topoNodes = new ArrayList<>();


    /**
     * limit
     **/
    @JsonProperty("limit")
    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }


    /**
     * isTruncated
     **/
    @JsonProperty("isTruncated")
    public Boolean getIsTruncated() {
        return isTruncated;
    }

    public void setIsTruncated(Boolean isTruncated) {
        this.isTruncated = isTruncated;
    }


    /**
     * next page marker
     **/
    @JsonProperty("marker")
    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }


    /**
     * max tree level
     **/
    @JsonProperty("maxTreeLevel")
    public Integer getMaxTreeLevel() {
        return maxTreeLevel;
    }

    public void setMaxTreeLevel(Integer maxTreeLevel) {
        this.maxTreeLevel = maxTreeLevel;
    }


    /**
     * topoNodes
     **/
    @JsonProperty("topoNodes")
    public List<NodeVo> getTopoNodes() {
        return topoNodes;
    }

    public void setTopoNodes(List<NodeVo> topoNodes) {
        this.topoNodes = topoNodes;
    }

}
