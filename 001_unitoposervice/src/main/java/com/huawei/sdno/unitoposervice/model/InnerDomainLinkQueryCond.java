/*
 * Describes a paged search for links inside one domain. The domain id is required to be 1 to 36
 * characters long, and the link name, link types and source and destination network element ids
 * act as filters. Bean Validation bounds the string lengths and the paging numbers, and lists have
 * no size limit. Null values pass every constraint here.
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
 * Paged query of the links inside one domain. pageNum counts from 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class InnerDomainLinkQueryCond {
    /**
     * 域ID
     */
    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("domainId")
    private String domainId = null;

    /**
     * 链路名称过滤
     */
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("linkName")
    private String linkName = null;

    /**
     * 链路类型
     */
    @Valid
    @JsonProperty("linkTypes")
    private List<String> linkTypes = new ArrayList<>();

    /**
     * 源端网元ID
     */
    @Valid
    @JsonProperty("sourceNeIds")
    private List<String> sourceNeIds = new ArrayList<>();

    /**
     * 宿端网元ID
     */
    @Valid
    @JsonProperty("destNeIds")
    private List<String> destNeIds = new ArrayList<>();

    /**
     * 页码
     */
    @Min(0)
    @Max(1000000)
    @Valid
    @JsonProperty("pageNum")
    private Integer pageNum = null;

    /**
     * 每页条数
     */
    @Min(0)
    @Max(10000)
    @Valid
    @JsonProperty("pageSize")
    private Integer pageSize = null;

    @JsonProperty("domainId")
    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    /**
     * 0 to 255 characters, so an empty filter string is valid.
     */
    @JsonProperty("linkName")
    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    /**
     * No size constraint, so any number of types passes validation. The default is an empty list.
     */
    @JsonProperty("linkTypes")
    public List<String> getLinkTypes() {
        return linkTypes;
    }

    public void setLinkTypes(List<String> linkTypes) {
        this.linkTypes = linkTypes;
    }

    /**
     * Same as linkTypes: unbounded and empty by default, with no check on each id's length.
     */
    @JsonProperty("sourceNeIds")
    public List<String> getSourceNeIds() {
        return sourceNeIds;
    }

    public void setSourceNeIds(List<String> sourceNeIds) {
        this.sourceNeIds = sourceNeIds;
    }

    /**
     * Unbounded and empty by default, and independent of sourceNeIds, so the two lists may differ
     * in length.
     */
    @JsonProperty("destNeIds")
    public List<String> getDestNeIds() {
        return destNeIds;
    }

    public void setDestNeIds(List<String> destNeIds) {
        this.destNeIds = destNeIds;
    }

    /**
     * Valid range is 0 to 1000000 inclusive: -1 fails and null passes.
     */
    @JsonProperty("pageNum")
    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Valid range is 0 to 10000, so a page size of 0 passes here, whereas BaseQueryCondition
     * requires at least 1. A value of 10001 fails validation.
     */
    @JsonProperty("pageSize")
    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
