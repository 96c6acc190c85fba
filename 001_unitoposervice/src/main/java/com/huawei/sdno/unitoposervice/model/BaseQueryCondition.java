/*
 * Describes a paged lookup filtered by a list of names, bound from JSON through its fields. Bean
 * Validation limits the list length and the paging numbers, and null paging values pass those
 * checks.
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
 * Paged query by names. pageIndex is a page number; the business layer turns it into a row offset.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class BaseQueryCondition {
    /**
     * 名称过滤
     */
    @Size(max = 100, min = 0)
    @Valid
    @JsonProperty("names")
    private List<String> names = new ArrayList<>();

    /**
     * 页码
     */
    @Min(0L)
    @Max(100000L)
    @Valid
    @JsonProperty("pageIndex")
    private Integer pageIndex = null;

    /**
     * 每页条数
     */
    @Min(1L)
    @Max(1000L)
    @Valid
    @JsonProperty("pageSize")
    private Integer pageSize = null;

    /**
     * Starts as an empty list, so a body without "names" yields no filter rather than null. The
     * size limit counts entries, not characters: 100 names pass and 101 fail.
     */
    @JsonProperty("names")
    public List<String> getNames() {
        return names;
    }

    /**
     * Can replace the list with null, which the size check accepts, so readers of getNames must
     * allow for null.
     */
    public void setNames(List<String> names) {
        this.names = names;
    }

    /**
     * Valid range is 0 to 100000 inclusive: -1 and 100001 fail validation, and null passes.
     */
    @JsonProperty("pageIndex")
    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Valid range is 1 to 1000 inclusive, so a page size of 0 fails validation, unlike pageSize in
     * InnerDomainLinkQueryCond, where 0 is allowed.
     */
    @JsonProperty("pageSize")
    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
