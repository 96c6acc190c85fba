/*
 * Holds the filter, paging and selection parameters of a cross-domain link query as a JSON-bound
 * bean. Jackson fills the private fields directly from request JSON. Bean Validation annotations
 * on those fields bound each value's length, pattern or range before the query is used. The class
 * has no logic of its own: each getter and setter reads or writes one field. When the JSON omits a
 * key, the caller sees the value set in that field's initializer.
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
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(
    fieldVisibility = JsonAutoDetect.Visibility.ANY,
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE)
public class CrossDomainLinkQuery {
    @Size(max = 1479, min = 1)
    @Valid
    @JsonProperty("field")
    private String field = null;

    @Valid
    @JsonProperty("isLinkState")
    private Boolean isLinkState = null;

    /**
     * Defaults to false, so a request that omits isFromCache reads as false, while isLinkState
     * above stays null when omitted.
     */
    @Valid
    @JsonProperty("isFromCache")
    private Boolean isFromCache = false;

    @Size(max = 1479, min = 1)
    @Valid
    @JsonProperty("refFdIds")
    private String refFdIds = null;

    @Size(max = 1479, min = 1)
    @Valid
    @JsonProperty("refNcdIds")
    private String refNcdIds = null;

    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("sort")
    private String sort = null;

    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("fdNameFilter")
    private String fdNameFilter = null;

    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("linkNameFilter")
    private String linkNameFilter = null;

    /**
     * Accepts up to 1,000,000 characters, far more than the 1479 allowed for refFdIds and
     * refNcdIds, so these ID strings may be much longer.
     */
    @Size(max = 1000000, min = 1)
    @Valid
    @JsonProperty("refNEIds")
    private String refNEIds = null;

    @Size(max = 1000000, min = 1)
    @Valid
    @JsonProperty("refLtpIds")
    private String refLtpIds = null;

    @Size(max = 16, min = 1)
    @Valid
    @JsonProperty("domainType")
    private String domainType = null;

    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("operState")
    private String operState = null;

    /**
     * A minimum of 0 accepts an empty string here, unlike the filter fields above, whose minimum
     * of 1 rejects it.
     */
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("linkType")
    private String linkType = null;

    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("requestUUid")
    private String requestUUid = null;

    /**
     * The pattern must match the whole value and is case-sensitive: "equal" and "contain" pass,
     * while "Contain" fails. An empty string passes the size check but fails the pattern. Null is
     * not checked, and an omitted key keeps the default "contain".
     */
    @Size(max = 32, min = 0)
    @Pattern(regexp = "equal|contain")
    @Valid
    @JsonProperty("matchType")
    private String matchType = "contain";

    /**
     * Only "notSlice" or "slice" pass the pattern; the default null skips the check.
     */
    @Size(max = 32, min = 0)
    @Pattern(regexp = "notSlice|slice")
    @Valid
    @JsonProperty("sliceFilter")
    private String sliceFilter = null;

    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("sliceIds")
    private String sliceIds = null;

    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("sourceSliceIds")
    private String sourceSliceIds = null;

    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("sinkSliceIds")
    private String sinkSliceIds = null;

    @Size(max = 20, min = 0)
    @Valid
    @JsonProperty("sourceNeIds")
    private List<String> sourceNeIds = new ArrayList<>();

    @Size(max = 20, min = 0)
    @Valid
    @JsonProperty("destNeIds")
    private List<String> destNeIds = new ArrayList<>();

    /**
     * Bounded to 0..1,000,000 and left null when omitted; the getter's note says pages start at 0.
     */
    @Min(0)
    @Max(1000000)
    @Valid
    @JsonProperty("pageNum")
    private Integer pageNum = null;

    /**
     * The range 0..10,000 includes 0, and null is allowed when the key is omitted.
     */
    @Min(0)
    @Max(10000)
    @Valid
    @JsonProperty("pageSize")
    private Integer pageSize = null;

    @Valid
    @JsonProperty("isBwUtilization")
    private Boolean isBwUtilization = false;

    /**
     * Limited to 20 entries, counted as list elements, and empty by default.
     */
    @Size(max = 20, min = 0)
    @Valid
    @JsonProperty("expandFieldsSelector")
    private List<String> expandFieldsSelector = new ArrayList<>();

    /**
     * 字段选择器
     */
    @JsonProperty("field")
    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    /**
     * true表示按链路状态信息进行查询，false表示按设备和端口信息进行查询
     */
    @JsonProperty("isLinkState")
    public Boolean getIsLinkState() {
        return isLinkState;
    }

    public void setIsLinkState(Boolean isLinkState) {
        this.isLinkState = isLinkState;
    }

    /**
     * Unlike getIsLinkState, this returns false rather than null for an omitted key, because the
     * field starts as false.
     */
    @JsonProperty("isFromCache")
    public Boolean getIsFromCache() {
        return isFromCache;
    }

    public void setIsFromCache(Boolean isFromCache) {
        this.isFromCache = isFromCache;
    }

    /**
     * 与该域相连的的FDid
     */
    @JsonProperty("refFdIds")
    public String getRefFdIds() {
        return refFdIds;
    }

    public void setRefFdIds(String refFdIds) {
        this.refFdIds = refFdIds;
    }

    /**
     * 与该域相连的的NCDid
     */
    @JsonProperty("refNcdIds")
    public String getRefNcdIds() {
        return refNcdIds;
    }

    public void setRefNcdIds(String refNcdIds) {
        this.refNcdIds = refNcdIds;
    }

    /**
     * 排序
     */
    @JsonProperty("sort")
    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * fd名称过滤
     */
    @JsonProperty("fdNameFilter")
    public String getFdNameFilter() {
        return fdNameFilter;
    }

    public void setFdNameFilter(String fdNameFilter) {
        this.fdNameFilter = fdNameFilter;
    }

    /**
     * Link name过滤
     */
    @JsonProperty("linkNameFilter")
    public String getLinkNameFilter() {
        return linkNameFilter;
    }

    public void setLinkNameFilter(String linkNameFilter) {
        this.linkNameFilter = linkNameFilter;
    }

    /**
     * 相连的设备id
     */
    @JsonProperty("refNEIds")
    public String getRefNEIds() {
        return refNEIds;
    }

    public void setRefNEIds(String refNEIds) {
        this.refNEIds = refNEIds;
    }

    /**
     * 相连的ltpid
     */
    @JsonProperty("refLtpIds")
    public String getRefLtpIds() {
        return refLtpIds;
    }

    public void setRefLtpIds(String refLtpIds) {
        this.refLtpIds = refLtpIds;
    }

    /**
     * 域类型
     */
    @JsonProperty("domainType")
    public String getDomainType() {
        return domainType;
    }

    public void setDomainType(String domainType) {
        this.domainType = domainType;
    }

    /**
     * 运行状态
     */
    @JsonProperty("operState")
    public String getOperState() {
        return operState;
    }

    public void setOperState(String operState) {
        this.operState = operState;
    }

    @JsonProperty("linkType")
    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    /**
     * 请求的唯一标识ID
     */
    @JsonProperty("requestUUid")
    public String getRequestUUid() {
        return requestUUid;
    }

    public void setRequestUUid(String requestUUid) {
        this.requestUUid = requestUUid;
    }

    @JsonProperty("matchType")
    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    @JsonProperty("sliceFilter")
    public String getSliceFilter() {
        return sliceFilter;
    }

    public void setSliceFilter(String sliceFilter) {
        this.sliceFilter = sliceFilter;
    }

    @JsonProperty("sliceIds")
    public String getSliceIds() {
        return sliceIds;
    }

    public void setSliceIds(String sliceIds) {
        this.sliceIds = sliceIds;
    }

    @JsonProperty("sourceSliceIds")
    public String getSourceSliceIds() {
        return sourceSliceIds;
    }

    public void setSourceSliceIds(String sourceSliceIds) {
        this.sourceSliceIds = sourceSliceIds;
    }

    @JsonProperty("sinkSliceIds")
    public String getSinkSliceIds() {
        return sinkSliceIds;
    }

    public void setSinkSliceIds(String sinkSliceIds) {
        this.sinkSliceIds = sinkSliceIds;
    }

    /**
     * Returns the stored list, not a copy, so changes made by the caller alter this query; the
     * same holds for destNeIds and expandFieldsSelector.
     */
    @JsonProperty("sourceNeIds")
    public List<String> getSourceNeIds() {
        return sourceNeIds;
    }

    public void setSourceNeIds(List<String> sourceNeIds) {
        this.sourceNeIds = sourceNeIds;
    }

    @JsonProperty("destNeIds")
    public List<String> getDestNeIds() {
        return destNeIds;
    }

    public void setDestNeIds(List<String> destNeIds) {
        this.destNeIds = destNeIds;
    }

    /**
     * 翻页从0开始
     */
    @JsonProperty("pageNum")
    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * 每页数量
     */
    @JsonProperty("pageSize")
    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @JsonProperty("isBwUtilization")
    public Boolean getIsBwUtilization() {
        return isBwUtilization;
    }

    public void setIsBwUtilization(Boolean isBwUtilization) {
        this.isBwUtilization = isBwUtilization;
    }

    /**
     * 扩展回包字段
     */
    @JsonProperty("expandFieldsSelector")
    public List<String> getExpandFieldsSelector() {
        return expandFieldsSelector;
    }

    public void setExpandFieldsSelector(List<String> expandFieldsSelector) {
        this.expandFieldsSelector = expandFieldsSelector;
    }

}
