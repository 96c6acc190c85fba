/*
 * Holds the cross-domain flag, paging marker, request identifier and link type of a link query.
 * All are boxed or nullable, so a key missing from the JSON stays null instead of taking a
 * default. Jackson binds the fields directly and ignores unknown keys. The annotated getters name
 * the same JSON properties, so a subclass that overrides one changes what that property reports.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Paging and filter attributes shared by link queries; subclasses may keep their own fields behind
 * the overridden accessors.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class LinkQueryBase {
    /**
     * 是否查询跨域连接
     */
    @JsonProperty("queryCrossDomainLink")
    private Boolean queryCrossDomainLink = null;

    /**
     * 分页起始标记
     */
    @JsonProperty("marker")
    private Integer marker = null;

    /**
     * 请求唯一标识
     */
    @JsonProperty("requestUUid")
    private String requestUUid = null;

    /**
     * 链路类型
     */
    @JsonProperty("linkType")
    private String linkType = null;

    @JsonProperty("queryCrossDomainLink")
    public Boolean getQueryCrossDomainLink() {
        // Null means the caller gave no value, and unboxing it into a boolean throws
        // NullPointerException, so test it with Boolean.TRUE.equals.
        return queryCrossDomainLink;
    }

    public void setQueryCrossDomainLink(Boolean queryCrossDomainLink) {
        this.queryCrossDomainLink = queryCrossDomainLink;
    }

    @JsonProperty("marker")
    public Integer getMarker() {
        return marker;
    }

    public void setMarker(Integer marker) {
        this.marker = marker;
    }

    @JsonProperty("requestUUid")
    public String getRequestUUid() {
        return requestUUid;
    }

    public void setRequestUUid(String requestUUid) {
        this.requestUUid = requestUUid;
    }

    @JsonProperty("linkType")
    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }
}
