/*
 * Builds a paged link query from a LinkDetailCondition, from a set of link resource ids, or empty
 * so that setters can fill it. The LinkDetailCondition constructor copies names and NE id lists
 * and converts the link type text through LinkTypeEnum. It also wraps a single operational state
 * in a list and derives the start index from page number and page size. It writes a default view
 * type back into the object it receives. Recycle exclusion starts on.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import com.google.common.collect.Lists;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.v2.model.enummodel.LinkTypeEnum;
import com.huawei.sdno.unitoposervice.model.LinkDetailCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 带起始索引的link的查询条件
 *
 */

public class TopoInvLinkQueryCondition extends PagesCondition {
    private List<String> resIds;

    private List<String> refAEndNodes;

    private List<String> refZEndNodes;

    private Set<Integer> types;

    private List<String> operaStates;

    private String name;

    private String sourceNeName;

    private String sinkNeName;

    private List<String> sourceNeIdList;

    private List<String> sinkNeIdList;

    private Integer linkType;

    private Boolean isContainCrossDomainLink;

    private String edgeId;

    private List<String> endNodes;

    /**
     * Starts true, so recycled entries stay excluded unless setExcludeRecyle(false) is called.
     */
    private boolean isExcludeRecyle = true;

    public TopoInvLinkQueryCondition(LinkDetailCondition linkDetailCondition) {
        edgeId = linkDetailCondition.getEdgeId();
        // Null or empty link type text leaves linkType null and skips LinkTypeEnum.getIntValue.
        if (StringUtils.isNotEmpty(linkDetailCondition.getLinkType())) {
            linkType = LinkTypeEnum.getIntValue(linkDetailCondition.getLinkType());
        }
        name = linkDetailCondition.getLinkName();
        sourceNeName = linkDetailCondition.getSourceNeName();
        sinkNeName = linkDetailCondition.getSinkNeName();
        sourceNeIdList = linkDetailCondition.getSourceNeIdList();
        sinkNeIdList = linkDetailCondition.getSinkNeIdList();
        if (StringUtils.isNotEmpty(linkDetailCondition.getOperState())) {
            // A single state string becomes a one-element list; an empty or null state leaves
            // operaStates null.
            operaStates = Lists.newArrayList(linkDetailCondition.getOperState());
        }
        // A null page size keeps the inherited pageSize value.
        if (Objects.nonNull(linkDetailCondition.getPageSize())) {
            pageSize = linkDetailCondition.getPageSize();
        }
        // Must run after the page size step, because it reads pageSize as that step may have
        // changed it: page 2 with size 50 gives startIndex 100. Unlike the cross-link query, no
        // upper cap is applied here.
        if (Objects.nonNull(linkDetailCondition.getPageNum())) {
            startIndex = linkDetailCondition.getPageNum() * pageSize;
        }
        // Writes the DOMAIN view name into the caller's LinkDetailCondition when its view type is
        // empty. This class stores no view type, so only code holding that argument sees the
        // change.
        if (StringUtils.isEmpty(linkDetailCondition.getViewType())) {
            linkDetailCondition.setViewType(TopoViewEnum.DOMAIN.getName());
        }
        // A null or empty id list leaves resIds null, so no id filter is set.
        if (CollectionUtils.isNotEmpty(linkDetailCondition.getLinkIdList())) {
            resIds = linkDetailCondition.getLinkIdList();
        }
    }

    /**
     * Leaves every filter null; only the recycle exclusion flag starts true.
     */
    public TopoInvLinkQueryCondition() {

    }

    /**
     * Copies the set into a new ArrayList in the set's iteration order, so later changes to the
     * set do not reach this condition. A null set makes the ArrayList constructor throw
     * NullPointerException.
     */
    public TopoInvLinkQueryCondition(Set<String> linkResIds) {
        this();
        this.resIds = new ArrayList<>(linkResIds);
    }

    public List<String> getResIds() {
        return resIds;
    }

    public List<String> getRefAEndNodes() {
        return refAEndNodes;
    }

    public List<String> getRefZEndNodes() {
        return refZEndNodes;
    }

    public Set<Integer> getTypes() {
        return types;
    }

    public List<String> getOperaStates() {
        return operaStates;
    }

    public String getName() {
        return name;
    }

    public String getSourceNeName() {
        return sourceNeName;
    }

    public String getSinkNeName() {
        return sinkNeName;
    }

    public List<String> getSourceNeIdList() {
        return sourceNeIdList;
    }

    public List<String> getSinkNeIdList() {
        return sinkNeIdList;
    }

    public Integer getLinkType() {
        return linkType;
    }

    public Boolean getIsContainCrossDomainLink() {
        return isContainCrossDomainLink;
    }

    public String getEdgeId() {
        return edgeId;
    }

    public List<String> getEndNodes() {
        return endNodes;
    }

    public boolean isExcludeRecyle() {
        return isExcludeRecyle;
    }

    public void setResIds(List<String> resIds) {
        this.resIds = resIds;
    }

    public void setRefAEndNodes(List<String> refAEndNodes) {
        this.refAEndNodes = refAEndNodes;
    }

    public void setRefZEndNodes(List<String> refZEndNodes) {
        this.refZEndNodes = refZEndNodes;
    }

    public void setTypes(Set<Integer> types) {
        this.types = types;
    }

    public void setOperaStates(List<String> operaStates) {
        this.operaStates = operaStates;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSourceNeName(String sourceNeName) {
        this.sourceNeName = sourceNeName;
    }

    public void setSinkNeName(String sinkNeName) {
        this.sinkNeName = sinkNeName;
    }

    public void setSourceNeIdList(List<String> sourceNeIdList) {
        this.sourceNeIdList = sourceNeIdList;
    }

    public void setSinkNeIdList(List<String> sinkNeIdList) {
        this.sinkNeIdList = sinkNeIdList;
    }

    public void setLinkType(Integer linkType) {
        this.linkType = linkType;
    }

    public void setIsContainCrossDomainLink(Boolean isContainCrossDomainLink) {
        this.isContainCrossDomainLink = isContainCrossDomainLink;
    }

    public void setEdgeId(String edgeId) {
        this.edgeId = edgeId;
    }

    public void setEndNodes(List<String> endNodes) {
        this.endNodes = endNodes;
    }

    public void setExcludeRecyle(boolean excludeRecyle) {
        isExcludeRecyle = excludeRecyle;
    }
}
