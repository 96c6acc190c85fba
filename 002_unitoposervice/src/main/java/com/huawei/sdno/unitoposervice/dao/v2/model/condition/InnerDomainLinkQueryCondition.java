/*
 * Query condition for links inside one domain, built from the request model
 * InnerDomainLinkQueryCond. The converting constructor copies the domain id and the source and
 * destination network element ids. It also escapes the link name filter, maps the requested link
 * types to integer codes through LinkTypeEnum, and turns the page number and size into an offset
 * plus page size through the inherited setters.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import com.huawei.sdno.unitoposervice.dao.model.LinkTypeEnum;
import com.huawei.sdno.unitoposervice.model.InnerDomainLinkQueryCond;
import com.huawei.sdno.unitoposervice.util.CommonUtil;

import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * 域内链路查询条件
 */
public class InnerDomainLinkQueryCondition extends TopoInvLinkQueryCondition {
    private String domainId;

    private String linkNameFilter;

    private Set<Integer> linkTypes;

    private List<String> srcNeIds;

    private List<String> dstNeIds;

    public InnerDomainLinkQueryCondition() {
    }

    /**
     * A null page number or size becomes 0. The offset is then derived as startIndex = pageNum *
     * size with a zero-based page number, so page 2 of size 50 gives startIndex 100, and a missing
     * size gives startIndex 0 and pageSize 0.
     */
    public InnerDomainLinkQueryCondition(InnerDomainLinkQueryCond cond) {
        this.setDomainId(cond.getDomainId());
        // The filter is stored after CommonUtil.escapeString, so later readers get the escaped
        // form rather than the raw link name.
        this.setLinkNameFilter(CommonUtil.escapeString(cond.getLinkName()));
        Integer pageNum = Optional.ofNullable(cond.getPageNum()).orElse(0);
        Integer size = Optional.ofNullable(cond.getPageSize()).orElse(0);
        this.setPageSize(size);
        this.setStartIndex(pageNum * size);
        Set<Integer> types = LinkTypeEnum.getIntValues(cond.getLinkTypes());
        this.setLinkTypes(types);
        this.setSrcNeIds(cond.getSourceNeIds());
        this.setDstNeIds(cond.getDestNeIds());
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setLinkNameFilter(String linkNameFilter) {
        this.linkNameFilter = linkNameFilter;
    }

    public void setLinkTypes(Set<Integer> linkTypes) {
        this.linkTypes = linkTypes;
    }

    public void setSrcNeIds(List<String> srcNeIds) {
        this.srcNeIds = srcNeIds;
    }

    public void setDstNeIds(List<String> dstNeIds) {
        this.dstNeIds = dstNeIds;
    }

    public String getDomainId() {
        return this.domainId;
    }

    public String getLinkNameFilter() {
        return this.linkNameFilter;
    }

    public Set<Integer> getLinkTypes() {
        return this.linkTypes;
    }

    public List<String> getSrcNeIds() {
        return this.srcNeIds;
    }

    public List<String> getDstNeIds() {
        return this.dstNeIds;
    }
}
