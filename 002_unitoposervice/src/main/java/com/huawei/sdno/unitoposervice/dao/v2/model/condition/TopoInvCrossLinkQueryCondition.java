/*
 * Builds a paged query for cross-domain links, either empty through the no-argument constructor
 * and setters, or from a CrossDomainLinkQuery whose comma-separated strings it splits into lists.
 * The converting constructor runs both name filters through CommonUtil.replaceQueryParam and
 * English upper-casing. It picks one source of domain ids and parses the link type through
 * LinkTypeEnum. It caps the page size before it derives the start index in the inherited paging
 * fields. Every other accessor stores or returns a reference unchanged.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import com.google.common.collect.Lists;
import com.huawei.sdno.unitoposervice.dao.model.LinkTypeEnum;
import com.huawei.sdno.unitoposervice.model.CrossDomainLinkQuery;
import com.huawei.sdno.unitoposervice.util.CommonUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 跨域查询条件
 *
 */

public class TopoInvCrossLinkQueryCondition extends PagesCondition {
    /**
     * Upper bound on page size, applied in the converting constructor: a requested 50000 becomes
     * 10000.
     */
    public static final int PAGE_LIMIT = 10000;

    private List<Long> autoIds;

    private List<String> resIds;

    private List<String> field;

    /**
     * Starts as an empty mutable list rather than null so the constructor can addAll into it.
     * setDomainIdList may later replace it, even with null.
     */
    private List<String> domainIdList = Lists.newArrayList();

    private List<String> refNeNodeIds;

    private List<String> refLtpIds;

    private List<String> srcNeIds;

    private List<String> dstNeIds;

    private String linkNameFilter;

    private String fdNameFilter;

    private String sliceFilter;

    private String matchType;

    private List<String> sliceIds;

    private List<String> sourceSliceIds;

    private List<String> sinkSliceIds;

    private String operState;

    private Set<Integer> linkTypeList;

    private String sort;

    private List<String> userGroupIds;

    public TopoInvCrossLinkQueryCondition(CrossDomainLinkQuery crossDomainLinkQuery) {
        if (Objects.nonNull(crossDomainLinkQuery.getField())) {
            // Only null is skipped here: an empty string still gives a one-element list holding an
            // empty string, because String.split returns the whole input when there is no comma.
            // Arrays.asList gives a fixed-size list, so adding to it throws.
            this.field = Arrays.asList(crossDomainLinkQuery.getField().split(","));
        }
        // Fd ids win: Ncd ids are read only when the Fd ids string is null or empty, so the two
        // sources are never merged.
        if (StringUtils.isNotEmpty(crossDomainLinkQuery.getRefFdIds())) {
            this.domainIdList.addAll(Arrays.asList(crossDomainLinkQuery.getRefFdIds().split(",")));
        } else if (StringUtils.isNotEmpty(crossDomainLinkQuery.getRefNcdIds())) {
            this.domainIdList.addAll(Arrays.asList(crossDomainLinkQuery.getRefNcdIds().split(",")));
        }
        this.setLinkNameFilter(crossDomainLinkQuery.getLinkNameFilter());
        this.setFdNameFilter(crossDomainLinkQuery.getFdNameFilter());
        this.sliceFilter = crossDomainLinkQuery.getSliceFilter();
        this.matchType = crossDomainLinkQuery.getMatchType();
        this.setSliceInfo(
            crossDomainLinkQuery.getSliceIds(), crossDomainLinkQuery.getSourceSliceIds(),
            crossDomainLinkQuery.getSinkSliceIds());
        if (StringUtils.isNotEmpty(crossDomainLinkQuery.getRefNEIds())) {
            this.refNeNodeIds = Arrays.asList(crossDomainLinkQuery.getRefNEIds().split(","));
        }
        if (StringUtils.isNotEmpty(crossDomainLinkQuery.getRefLtpIds())) {
            this.refLtpIds = Arrays.asList(crossDomainLinkQuery.getRefLtpIds().split(","));
        }
        this.operState = crossDomainLinkQuery.getOperState();
        // Whatever LinkTypeEnum.parseLinkType returns for the raw link type is stored as is.
        this.linkTypeList = LinkTypeEnum.parseLinkType(crossDomainLinkQuery.getLinkType());
        // A missing page size defaults to 1000 and is then capped at PAGE_LIMIT: 20000 becomes
        // 10000, and 500 stays 500.
        int inputPageSize = Optional.ofNullable(crossDomainLinkQuery.getPageSize()).orElse(1000);
        this.pageSize = Math.min(inputPageSize, PAGE_LIMIT);
        // Page numbers count from zero and use the capped size: page 3 with size 100 starts at
        // 300, and page 2 with a requested size of 20000 starts at 20000. A null page number
        // starts at 0.
        this.startIndex = Optional.ofNullable(crossDomainLinkQuery.getPageNum()).orElse(0) * this.pageSize;

        // Source and destination NE ids arrive as ready lists and are stored without splitting,
        // unlike the other id filters.
        this.srcNeIds = crossDomainLinkQuery.getSourceNeIds();
        this.dstNeIds = crossDomainLinkQuery.getDestNeIds();
        this.sort = crossDomainLinkQuery.getSort();
    }

    /**
     * StringUtils.split drops empty tokens and returns null for null input, so a null, empty or
     * all-comma string leaves the list null rather than empty. "a,,b" gives [a, b], where
     * String.split would keep the empty middle token.
     */
    private void setSliceInfo(String sliceIdList, String sourceSliceIdList, String sinkSliceIdList) {
        String[] sliceIdArray = StringUtils.split(sliceIdList, ',');
        this.sliceIds = ArrayUtils.isEmpty(sliceIdArray) ? null : Arrays.asList(sliceIdArray);

        String[] srcSliceIdArray = StringUtils.split(sourceSliceIdList, ',');
        this.sourceSliceIds = ArrayUtils.isEmpty(srcSliceIdArray) ? null : Arrays.asList(srcSliceIdArray);

        String[] sinkSliceIdArray = StringUtils.split(sinkSliceIdList, ',');
        this.sinkSliceIds = ArrayUtils.isEmpty(sinkSliceIdArray) ? null : Arrays.asList(sinkSliceIdArray);
    }

    /**
     * Stores nothing for a null or empty filter, so the field stays null. Otherwise the text
     * passes through CommonUtil.replaceQueryParam first and is then upper-cased with
     * Locale.ENGLISH, so the default locale does not affect the result.
     */
    private void setLinkNameFilter(String linkNameFilter) {
        if (StringUtils.isNotEmpty(linkNameFilter)) {
            this.linkNameFilter = CommonUtil.replaceQueryParam(linkNameFilter).toUpperCase(Locale.ENGLISH);
        }
    }

    /**
     * Same handling as setLinkNameFilter, applied to the fd name filter.
     */
    private void setFdNameFilter(String fdNameFilter) {
        if (StringUtils.isNotEmpty(fdNameFilter)) {
            this.fdNameFilter = CommonUtil.replaceQueryParam(fdNameFilter).toUpperCase(Locale.ENGLISH);
        }
    }

    public List<Long> getAutoIds() {
        return autoIds;
    }

    public List<String> getResIds() {
        return resIds;
    }

    public List<String> getField() {
        return field;
    }

    public List<String> getDomainIdList() {
        return domainIdList;
    }

    public List<String> getRefNeNodeIds() {
        return refNeNodeIds;
    }

    public List<String> getRefLtpIds() {
        return refLtpIds;
    }

    public List<String> getSrcNeIds() {
        return srcNeIds;
    }

    public List<String> getDstNeIds() {
        return dstNeIds;
    }

    public String getLinkNameFilter() {
        return linkNameFilter;
    }

    public String getFdNameFilter() {
        return fdNameFilter;
    }

    public String getSliceFilter() {
        return sliceFilter;
    }

    public String getMatchType() {
        return matchType;
    }

    public List<String> getSliceIds() {
        return sliceIds;
    }

    public List<String> getSourceSliceIds() {
        return sourceSliceIds;
    }

    public List<String> getSinkSliceIds() {
        return sinkSliceIds;
    }

    public String getOperState() {
        return operState;
    }

    public Set<Integer> getLinkTypeList() {
        return linkTypeList;
    }

    public String getSort() {
        return sort;
    }

    public List<String> getUserGroupIds() {
        return userGroupIds;
    }

    public void setAutoIds(List<Long> autoIds) {
        this.autoIds = autoIds;
    }

    public void setResIds(List<String> resIds) {
        this.resIds = resIds;
    }

    public void setField(List<String> field) {
        this.field = field;
    }

    /**
     * Replaces the list built in the constructor; passing null removes the empty-list default.
     */
    public void setDomainIdList(List<String> domainIdList) {
        this.domainIdList = domainIdList;
    }

    public void setRefNeNodeIds(List<String> refNeNodeIds) {
        this.refNeNodeIds = refNeNodeIds;
    }

    public void setRefLtpIds(List<String> refLtpIds) {
        this.refLtpIds = refLtpIds;
    }

    public void setSrcNeIds(List<String> srcNeIds) {
        this.srcNeIds = srcNeIds;
    }

    public void setDstNeIds(List<String> dstNeIds) {
        this.dstNeIds = dstNeIds;
    }

    public void setSliceFilter(String sliceFilter) {
        this.sliceFilter = sliceFilter;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public void setSliceIds(List<String> sliceIds) {
        this.sliceIds = sliceIds;
    }

    public void setSourceSliceIds(List<String> sourceSliceIds) {
        this.sourceSliceIds = sourceSliceIds;
    }

    public void setSinkSliceIds(List<String> sinkSliceIds) {
        this.sinkSliceIds = sinkSliceIds;
    }

    public void setOperState(String operState) {
        this.operState = operState;
    }

    public void setLinkTypeList(Set<Integer> linkTypeList) {
        this.linkTypeList = linkTypeList;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setUserGroupIds(List<String> userGroupIds) {
        this.userGroupIds = userGroupIds;
    }

    /**
     * Leaves every filter null except domainIdList, which starts empty; paging keeps the values
     * PagesCondition starts with.
     */
    @SuppressWarnings("PMD.UnnecessaryConstructor")
    public TopoInvCrossLinkQueryCondition() {
        super();
    }
}
