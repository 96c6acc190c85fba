/*
 * Carries one page of cross-domain links as a JSON body, with the paging values, the request id
 * and a total over all pages. Jackson reads and writes the private fields directly, because getter
 * and setter detection is off, and it skips unknown input properties. The scalar fields start null
 * and change only through their setters. The link list starts empty, so an unfilled result
 * serializes with an empty array and null paging values.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * One page of cross-domain links, with the paging values and request id of the query and the
 * total count over all pages. An empty result leaves everything but the list unset.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class TopoCrossDomainLinkResult {
    @JsonProperty("pageNum")
    @Valid
    private Integer pageNum = null;

    @JsonProperty("pageSize")
    @Valid
    private Integer pageSize = null;

    @JsonProperty("requestUUid")
    @Valid
    private String requestUUid = null;

    /**
     * This counts links across all pages, not the size of this page's list; with pageSize 20 and
     * 45 links, page 3 holds 5 links while totalNum is 45.
     */
    @JsonProperty("totalNum")
    @Valid
    private Integer totalNum = null;

    @JsonProperty("topoCrossDomainLink")
    @Valid
    private List<TopoSingleCrossDomainLink> topoCrossDomainLink = new ArrayList<>();

    /**
     * 页码
     **/
    @JsonProperty("pageNum")
    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * 每页大小
     **/
    @JsonProperty("pageSize")
    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 请求id
     **/
    @JsonProperty("requestUUid")
    public String getRequestUUid() {
        return requestUUid;
    }

    public void setRequestUUid(String requestUUid) {
        this.requestUUid = requestUUid;
    }

    /**
     * 总数
     **/
    @JsonProperty("totalNum")
    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * 跨域链路列表
     **/
    @JsonProperty("topoCrossDomainLink")
    public List<TopoSingleCrossDomainLink> getTopoCrossDomainLink() {
        // Returns the live list, so adding to it changes this result; after
        // setTopoCrossDomainLink(null) it returns null.
        return topoCrossDomainLink;
    }

    public void setTopoCrossDomainLink(List<TopoSingleCrossDomainLink> topoCrossDomainLink) {
        this.topoCrossDomainLink = topoCrossDomainLink;
    }
}
