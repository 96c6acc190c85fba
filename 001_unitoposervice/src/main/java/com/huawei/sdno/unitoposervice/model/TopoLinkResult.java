/*
 * Carries one page of link query results plus the paging state needed to ask for the next page.
 * Jackson maps JSON keys straight onto the private fields and skips unknown keys. Bean Validation
 * annotations bound each numeric field and the list size.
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
 * TopoLinkResult
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class TopoLinkResult {
    @JsonProperty("limit")
    @Min(value = 0L)
    @Max(value = 1000L)
    @Valid
    private Integer limit = null;

    /**
     * Starts as false rather than null, so a response without this key reads as not truncated.
     */
    @JsonProperty("isTruncated")
    @Valid
    private Boolean isTruncated = false;

    /**
     * An integer marker, unlike the string marker used for node paging. The upper bound 2147483647
     * equals Integer.MAX_VALUE, so in effect only negative values fail.
     */
    @JsonProperty("marker")
    @Min(value = 0)
    @Max(value = 2147483647L)
    @Valid
    private Integer marker = null;

    @JsonProperty("requestUUid")
    @Size(min = 0, max = 255)
    @Valid
    private String requestUUid = null;

    /**
     * Same bounds as marker, so any non-negative Integer is accepted and so is null.
     */
    @JsonProperty("totalNum")
    @Min(value = 0)
    @Max(value = 2147483647L)
    @Valid
    private Integer totalNum = null;

    @JsonProperty("topoLinks")
    @Size(min = 0, max = 1000)
    @Valid
    private List<TopoSingleLink> topoLinks = new ArrayList<>();


    /**
     * limit of query topo link number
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
     * marker
     **/
    @JsonProperty("marker")
    public Integer getMarker() {
        return marker;
    }

    public void setMarker(Integer marker) {
        this.marker = marker;
    }


    /**
     * request UUid
     **/
    @JsonProperty("requestUUid")
    public String getRequestUUid() {
        return requestUUid;
    }

    public void setRequestUUid(String requestUUid) {
        this.requestUUid = requestUUid;
    }


    /**
     * total number of the topo links
     **/
    @JsonProperty("totalNum")
    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }


    /**
     * topoLinks
     **/
    @JsonProperty("topoLinks")
    public List<TopoSingleLink> getTopoLinks() {
        return topoLinks;
    }

    public void setTopoLinks(List<TopoSingleLink> topoLinks) {
        this.topoLinks = topoLinks;
    }

}
