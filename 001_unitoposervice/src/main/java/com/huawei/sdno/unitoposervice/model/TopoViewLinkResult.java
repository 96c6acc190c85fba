/*
 * Wraps one page of topology view links together with paging data: limit, marker and isTruncated
 * describe the page, requestUUid carries a request identifier, and topoViewLinks holds the links.
 * Jackson maps the private fields directly by name and ignores unknown JSON properties.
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

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class TopoViewLinkResult {
    /**
     * 返回链路数目上限
     */
    @Min(0)
    @Max(1000)
    @Valid
    @JsonProperty("limit")
    private Integer limit = null;

    /**
     * 是否还有下一页数据
     */
    @Valid
    @JsonProperty("isTruncated")
    private Boolean isTruncated = false;

    /**
     * 用来标识本次返回的Link是从哪里开始索引的。
     */
    @Min(0)
    @Max(2147483647)
    @Valid
    @JsonProperty("marker")
    private Integer marker = null;

    /**
     * 请求UUid
     */
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("requestUUid")
    private String requestUUid = null;

    /**
     * 总线路集
     */
    @Size(max = 1000, min = 0)
    @Valid
    @JsonProperty("topoViewLinks")
    private List<TopoSingleViewLink> topoViewLinks = new ArrayList<>();

    /**
     * 返回链路数目上限
     */
    @JsonProperty("limit")
    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    /**
     * 是否还有下一页数据
     */
    @JsonProperty("isTruncated")
    public Boolean getIsTruncated() {
        return isTruncated;
    }

    /**
     * isTruncated defaults to false, but setting null makes the getter return null instead.
     */
    public void setIsTruncated(Boolean isTruncated) {
        this.isTruncated = isTruncated;
    }

    /**
     * 用来标识本次返回的Link是从哪里开始索引的。
     */
    @JsonProperty("marker")
    public Integer getMarker() {
        return marker;
    }

    public void setMarker(Integer marker) {
        this.marker = marker;
    }

    /**
     * 请求UUid
     */
    @JsonProperty("requestUUid")
    public String getRequestUUid() {
        return requestUUid;
    }

    public void setRequestUUid(String requestUUid) {
        this.requestUUid = requestUUid;
    }

    /**
     * 总线路集
     */
    @JsonProperty("topoViewLinks")
    public List<TopoSingleViewLink> getTopoViewLinks() {
        // Returns the live list, so adding links to it changes this result. The list starts empty
        // rather than null and becomes null only if the setter is given null.
        return topoViewLinks;
    }

    public void setTopoViewLinks(List<TopoSingleViewLink> topoViewLinks) {
        this.topoViewLinks = topoViewLinks;
    }

}
