/*
 * Extends CrossDomainLinkQuery with its own private fields for the query parameters of a
 * cross-domain link detail lookup, bound to JSON through those fields with unknown keys ignored.
 * Most accessors are marked @Override, so code that calls them through a CrossDomainLinkQuery
 * reference reads and writes this class's fields; edgeId, linkIdList and viewType are declared
 * without @Override. The constraints apply only when the object is validated. A null value passes
 * @Size, @Pattern, @Min and @Max, so most filters may be left out, while linkIdList must be
 * non-null.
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
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * CrossDomainLinkDetailQuery。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class CrossDomainLinkDetailQuery extends CrossDomainLinkQuery {
    /**
     * 跨域类型
     */
    @JsonProperty("domainType")
    @Size(max = 16, min = 1)
    @Valid
    private String domainType = null;

    /**
     * 匹配类型
     */
    @JsonProperty("matchType")
    @Size(max = 32, min = 0)
    @Pattern(regexp = "equal|contain")
    @Valid
    private String matchType = "contain";

    /**
     * 请求ID
     */
    @JsonProperty("requestUUid")
    @Size(max = 255, min = 0)
    @Valid
    private String requestUUid = null;

    /**
     * 分页每页条数
     */
    @JsonProperty("pageSize")
    @Min(0)
    @Max(10000)
    @Valid
    private Integer pageSize = null;

    /**
     * 切片过滤属性
     */
    @JsonProperty("sliceFilter")
    @Size(max = 32, min = 0)
    @Pattern(regexp = "notSlice|slice")
    @Valid
    private String sliceFilter = null;

    /**
     * 结束者切片ID
     */
    @JsonProperty("sinkSliceIds")
    @Size(max = 255, min = 0)
    @Valid
    private String sinkSliceIds = null;

    /**
     * FD名字过滤属性
     */
    @JsonProperty("fdNameFilter")
    @Size(max = 255, min = 1)
    @Valid
    private String fdNameFilter = null;

    /**
     * 发送者切片ID
     */
    @JsonProperty("sourceSliceIds")
    @Size(max = 255, min = 0)
    @Valid
    private String sourceSliceIds = null;

    /**
     * 关联链路名称过滤
     */
    @JsonProperty("linkNameFilter")
    @Size(max = 255, min = 1)
    @Valid
    private String linkNameFilter = null;

    /**
     * 切片IDs：多个信息按逗号分隔
     */
    @JsonProperty("sliceIds")
    @Size(max = 255, min = 0)
    @Valid
    private String sliceIds = null;

    /**
     * 目的NE ID
     */
    @JsonProperty("destNeIds")
    @Size(max = 20, min = 0)
    @Valid
    private List<String> destNeIds = new ArrayList<String>();

    /**
     * 1 优先从缓存取数据
     * 0 直接查询数据库数据
     */
    @JsonProperty("isFromCache")
    @Valid
    private Boolean isFromCache = false;

    /**
     * refNcdIds
     */
    @JsonProperty("refNcdIds")
    @Size(max = 1479, min = 1)
    @Valid
    private String refNcdIds = null;

    /**
     * 关联NE ID
     */
    @JsonProperty("refNEIds")
    @Size(max = 1000000, min = 1)
    @Valid
    private String refNEIds = null;

    /**
     * 源Ne ID
     */
    @JsonProperty("sourceNeIds")
    @Size(max = 20, min = 0)
    @Valid
    private List<String> sourceNeIds = new ArrayList<String>();

    /**
     * 排序字段和升降序
     */
    @JsonProperty("sort")
    @Size(max = 36, min = 1)
    @Valid
    private String sort = null;

    /**
     * 分页索引
     */
    @JsonProperty("pageNum")
    @Min(0)
    @Max(1000000)
    @Valid
    private Integer pageNum = null;

    /**
     * true:返回结果中包含链路状态
     * false：不做特殊处理
     */
    @JsonProperty("isLinkState")
    @Valid
    private Boolean isLinkState = null;

    /**
     * 判断带宽利用率
     */
    @JsonProperty("isBwUtilization")
    @Valid
    private Boolean isBwUtilization = false;

    /**
     * LTP端口ID
     */
    @JsonProperty("refLtpIds")
    @Size(max = 1000000, min = 1)
    @Valid
    private String refLtpIds = null;

    /**
     * 链路ID
     */
    @JsonProperty("edgeId")
    @Size(max = 80, min = 1)
    @Valid
    private String edgeId = null;

    /**
     * link ID list
     */
    @JsonProperty("linkIdList")
    @Size(max = 1000, min = 0)
    @NotNull
    @Valid
    private List<String> linkIdList = new ArrayList<>();

    /**
     * 需要查询的字段，多个信息按逗号分隔
     */
    @JsonProperty("field")
    @Size(max = 1479, min = 1)
    @Valid
    private String field = null;

    /**
     * fd id list, use comma separated
     */
    @JsonProperty("refFdIds")
    @Size(max = 1479, min = 1)
    @Valid
    private String refFdIds = null;

    /**
     * 过滤的链路状态，多个信息按逗号分隔
     */
    @JsonProperty("operState")
    @Size(max = 255, min = 1)
    @Valid
    private String operState = null;

    /**
     * view视图类型
     */
    @JsonProperty("viewType")
    @Size(max = 36, min = 0)
    @Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK")
    @Valid
    private String viewType = null;

    /**
     * 链路类型
     */
    @JsonProperty("linkType")
    @Size(max = 255, min = 0)
    @Valid
    private String linkType = null;

    /**
     * 拓扑展示字段, zh:中文名字
     */
    @JsonProperty("expandFieldsSelector")
    @Size(max = 20, min = 0)
    @Valid
    private List<String> expandFieldsSelector = new ArrayList<String>();

    /**
     * 跨域类型
     **/
    @Override
    @JsonProperty("domainType")
    public String getDomainType() {
        // domainType must be 1 to 16 characters when set, so an empty string fails validation.
        return domainType;
    }

    @Override
    public void setDomainType(String domainType) {
        this.domainType = domainType;
    }

    /**
     * 匹配类型
     **/
    @Override
    @JsonProperty("matchType")
    public String getMatchType() {
        // Defaults to "contain" when the JSON omits the key. The value must be exactly "equal" or
        // "contain": although @Size allows length 0, an empty string still fails @Pattern, so only
        // null or one of those two words passes.
        return matchType;
    }

    @Override
    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    /**
     * 请求ID
     **/
    @Override
    @JsonProperty("requestUUid")
    public String getRequestUUid() {
        // requestUUid is free text of up to 255 characters with no format check, and an empty
        // string is allowed.
        return requestUUid;
    }

    @Override
    public void setRequestUUid(String requestUUid) {
        this.requestUUid = requestUUid;
    }

    /**
     * 分页每页条数
     **/
    @Override
    @JsonProperty("pageSize")
    public Integer getPageSize() {
        // When set, pageSize must lie between 0 and 10000, so 10001 fails @Max; null passes.
        return pageSize;
    }

    @Override
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 切片过滤属性
     **/
    @Override
    @JsonProperty("sliceFilter")
    public String getSliceFilter() {
        // sliceFilter accepts only "notSlice" or "slice"; as with matchType, an empty string fails
        // @Pattern despite @Size min 0.
        return sliceFilter;
    }

    @Override
    public void setSliceFilter(String sliceFilter) {
        this.sliceFilter = sliceFilter;
    }

    /**
     * 结束者切片ID
     **/
    @Override
    @JsonProperty("sinkSliceIds")
    public String getSinkSliceIds() {
        return sinkSliceIds;
    }

    @Override
    public void setSinkSliceIds(String sinkSliceIds) {
        this.sinkSliceIds = sinkSliceIds;
    }

    /**
     * FD名字过滤
     **/
    @Override
    @JsonProperty("fdNameFilter")
    public String getFdNameFilter() {
        // fdNameFilter and linkNameFilter need at least one character when present, so an empty
        // string fails, while null skips the check.
        return fdNameFilter;
    }

    @Override
    public void setFdNameFilter(String fdNameFilter) {
        this.fdNameFilter = fdNameFilter;
    }

    /**
     * 源切片ID
     **/
    @Override
    @JsonProperty("sourceSliceIds")
    public String getSourceSliceIds() {
        return sourceSliceIds;
    }

    @Override
    public void setSourceSliceIds(String sourceSliceIds) {
        this.sourceSliceIds = sourceSliceIds;
    }

    /**
     * 关联链路名称过滤
     **/
    @Override
    @JsonProperty("linkNameFilter")
    public String getLinkNameFilter() {
        return linkNameFilter;
    }

    @Override
    public void setLinkNameFilter(String linkNameFilter) {
        this.linkNameFilter = linkNameFilter;
    }

    /**
     * 切片IDs，多个信息按逗号分隔
     **/
    @Override
    @JsonProperty("sliceIds")
    public String getSliceIds() {
        // sliceIds, sourceSliceIds and sinkSliceIds are each capped at 255 characters for the
        // whole string, not per id.
        return sliceIds;
    }

    @Override
    public void setSliceIds(String sliceIds) {
        this.sliceIds = sliceIds;
    }

    /**
     * 目的NE ID
     **/
    @Override
    @JsonProperty("destNeIds")
    public List<String> getDestNeIds() {
        // destNeIds and sourceNeIds hold at most 20 entries each, so a list of 21 ids fails @Size,
        // while an empty list passes. The setter keeps the given list reference.
        return destNeIds;
    }

    @Override
    public void setDestNeIds(List<String> destNeIds) {
        this.destNeIds = destNeIds;
    }

    /**
     * 1 优先从缓存取数据
     * 0 直接查询数据库数据
     **/
    @Override
    @JsonProperty("isFromCache")
    public Boolean getIsFromCache() {
        // isFromCache and isBwUtilization default to false when the JSON omits them, whereas
        // isLinkState defaults to null, so it can be absent, true or false.
        return isFromCache;
    }

    @Override
    public void setIsFromCache(Boolean isFromCache) {
        this.isFromCache = isFromCache;
    }

    /**
     * refNcdIds
     **/
    @Override
    @JsonProperty("refNcdIds")
    public String getRefNcdIds() {
        // refNcdIds, refFdIds and field share a limit of 1 to 1479 characters on the whole string.
        return refNcdIds;
    }

    @Override
    public void setRefNcdIds(String refNcdIds) {
        this.refNcdIds = refNcdIds;
    }

    /**
     * 关联NE ID
     **/
    @Override
    @JsonProperty("refNEIds")
    public String getRefNEIds() {
        // refNEIds and refLtpIds allow up to 1000000 characters, far more than the other id
        // strings, yet an empty string still fails min 1.
        return refNEIds;
    }

    @Override
    public void setRefNEIds(String refNEIds) {
        this.refNEIds = refNEIds;
    }

    /**
     * 源NE ID
     **/
    @Override
    @JsonProperty("sourceNeIds")
    public List<String> getSourceNeIds() {
        return sourceNeIds;
    }

    @Override
    public void setSourceNeIds(List<String> sourceNeIds) {
        this.sourceNeIds = sourceNeIds;
    }

    /**
     * 排序字段和升降序
     **/
    @Override
    @JsonProperty("sort")
    public String getSort() {
        // sort is 1 to 36 characters when set; no pattern restricts which field or direction it
        // names.
        return sort;
    }

    @Override
    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * 分页索引
     **/
    @Override
    @JsonProperty("pageNum")
    public Integer getPageNum() {
        // When set, pageNum ranges from 0 to 1000000, so -1 fails @Min.
        return pageNum;
    }

    @Override
    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * true:返回结果中包含链路状态
     * false：不做特殊处理
     **/
    @Override
    @JsonProperty("isLinkState")
    public Boolean getIsLinkState() {
        return isLinkState;
    }

    @Override
    public void setIsLinkState(Boolean isLinkState) {
        this.isLinkState = isLinkState;
    }

    /**
     * 判断带宽利用率
     **/
    @Override
    @JsonProperty("isBwUtilization")
    public Boolean getIsBwUtilization() {
        return isBwUtilization;
    }

    @Override
    public void setIsBwUtilization(Boolean isBwUtilization) {
        this.isBwUtilization = isBwUtilization;
    }

    /**
     * LTP端口ID
     **/
    @Override
    @JsonProperty("refLtpIds")
    public String getRefLtpIds() {
        return refLtpIds;
    }

    @Override
    public void setRefLtpIds(String refLtpIds) {
        this.refLtpIds = refLtpIds;
    }

    /**
     * 链路ID
     **/
    @JsonProperty("edgeId")
    public String getEdgeId() {
        // When present, edgeId must be 1 to 80 characters.
        return edgeId;
    }

    public void setEdgeId(String edgeId) {
        this.edgeId = edgeId;
    }

    /**
     * link ID list
     **/
    @JsonProperty("linkIdList")
    public List<String> getLinkIdList() {
        // linkIdList starts as an empty list and must stay non-null: setting null fails @NotNull,
        // and more than 1000 ids fails @Size.
        return linkIdList;
    }

    public void setLinkIdList(List<String> linkIdList) {
        this.linkIdList = linkIdList;
    }

    /**
     * 需要查询的字段，多个信息按逗号分隔
     **/
    @Override
    @JsonProperty("field")
    public String getField() {
        return field;
    }

    @Override
    public void setField(String field) {
        this.field = field;
    }

    /**
     * fd id list, use comma separated
     **/
    @Override
    @JsonProperty("refFdIds")
    public String getRefFdIds() {
        return refFdIds;
    }

    @Override
    public void setRefFdIds(String refFdIds) {
        this.refFdIds = refFdIds;
    }

    /**
     * 过滤的链路状态，多个信息按逗号分隔
     **/
    @Override
    @JsonProperty("operState")
    public String getOperState() {
        return operState;
    }

    @Override
    public void setOperState(String operState) {
        // operState is a single string of 1 to 255 characters, and the check counts the whole
        // value rather than each state.
        this.operState = operState;
    }

    /**
     * view视图类型
     **/
    @JsonProperty("viewType")
    public String getViewType() {
        // When set, viewType must be exactly DOMAIN, CONTROLLER, NETWORK or PREPARE-NETWORK. The
        // longest of these, PREPARE-NETWORK, is 15 characters, well within the 36-character @Size
        // limit.
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * 链路类型
     **/
    @Override
    @JsonProperty("linkType")
    public String getLinkType() {
        // linkType has only a 255-character cap and no pattern, so any text passes, including an
        // empty string.
        return linkType;
    }

    @Override
    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    /**
     * 拓扑展示字段, zh:中文名字
     **/
    @Override
    @JsonProperty("expandFieldsSelector")
    public List<String> getExpandFieldsSelector() {
        // expandFieldsSelector starts as an empty list and holds at most 20 entries, so a 21st
        // entry fails @Size.
        return expandFieldsSelector;
    }

    @Override
    public void setExpandFieldsSelector(List<String> expandFieldsSelector) {
        // Like the other list setters, this stores the caller's list itself, so later changes to
        // that list show through the getter.
        this.expandFieldsSelector = expandFieldsSelector;
    }
}
