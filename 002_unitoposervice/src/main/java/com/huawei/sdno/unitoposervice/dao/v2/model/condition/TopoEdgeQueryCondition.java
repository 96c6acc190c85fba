/*
 * Query condition for equivalent edges, covering endpoints and their layers, contained nodes, ids,
 * boundary and in-site flags, parent resource and paging. It is built from a LinkQueryCondition,
 * through the static factory for one source and sink pair, or empty and then filled by setters.
 * isShow starts true, while the other flags start false or null.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import com.google.common.collect.Lists;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.common.StringPair;
import com.huawei.sdno.unitoposervice.model.LinkQueryCondition;

import java.util.Collection;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 等效边查询条件
 */
public class TopoEdgeQueryCondition extends PagesCondition {
    /**
     * 是否显示，默认true
     */
    private boolean isShow = true;

    /**
     * 起端id
     */
    private String sourceNodeResID;

    /**
     * 终端id
     */
    private String sinkNodeResID;

    /**
     * 起端层级
     */
    private int sourceLayer;

    /**
     * 终端层级
     */
    private int sinkLayer;

    /**
     * 包含网元
     */
    private Collection<String> nodes;

    /**
     * uuid
     */
    private Collection<String> uuids;

    /**
     * 是否为域间边
     */
    private Boolean isBoundaryEdge;

    /**
     * 是否包含域间链路
     */
    private Boolean isContainCrossDomainLink;

    /**
     * When filled from a LinkQueryCondition, a non-empty parent id takes precedence over the
     * referenced node ids.
     */
    private String parentResId;

    /**
     * No constructor fills this collection; it is stored exactly as given to the setter.
     */
    private Collection<StringPair> nodeIDPair;

    /**
     * 是否是站点内等效边
     */
    private boolean isInsite;

    /**
     * Defaults to false; only the setter changes it.
     */
    private boolean isWithExpandAttr;

    /**
     * 是否需要查询等效边上链路数量
     */
    private boolean isNeedQueryLinkNum;

    /**
     * A marker becomes the offset, with the page size fixed at MAX_PAGE_SIZE (1000); without a
     * marker both stay 0. The referenced node ids are used only when no parent id is set and are
     * split on commas without trimming, so ne1,ne2 gives [ne1, ne2] while ne1, ne2 keeps the
     * leading space. A null in-site flag leaves isInsite false.
     */
    public TopoEdgeQueryCondition(LinkQueryCondition linkQueryCondition) {
        if (Objects.nonNull(linkQueryCondition.getMarker())) {
            this.startIndex = linkQueryCondition.getMarker();
            this.pageSize = MAX_PAGE_SIZE;
        }
        if (StringUtils.isNotEmpty(linkQueryCondition.getParentInsId())) {
            this.parentResId = linkQueryCondition.getParentInsId();
        }
        if (StringUtils.isEmpty(this.parentResId) && StringUtils.isNotEmpty(linkQueryCondition.getRefNEIds())) {
            String[] nodeIds = linkQueryCondition.getRefNEIds().split(",");
            this.nodes = Lists.newArrayList(nodeIds);
        }
        if (Objects.nonNull(linkQueryCondition.getIsInSite())) {
            this.isInsite = linkQueryCondition.getIsInSite();
        }
    }

    /**
     * Sets only the endpoints and layers. Paging stays 0, isShow stays true, and every other
     * filter stays null or false.
     */
    public static TopoEdgeQueryCondition getTopoEdgeQueryCondition(
        String sourceId, String sinkId, int sourceLayer, int sinkLayer) {
        TopoEdgeQueryCondition condition = new TopoEdgeQueryCondition();
        condition.setSourceNodeResID(sourceId);
        condition.setSinkNodeResID(sinkId);
        condition.setSourceLayer(sourceLayer);
        condition.setSinkLayer(sinkLayer);
        return condition;
    }

    public boolean isShow() {
        return this.isShow;
    }

    public String getSourceNodeResID() {
        return this.sourceNodeResID;
    }

    public String getSinkNodeResID() {
        return this.sinkNodeResID;
    }

    public int getSourceLayer() {
        return this.sourceLayer;
    }

    public int getSinkLayer() {
        return this.sinkLayer;
    }

    public Collection<String> getNodes() {
        return this.nodes;
    }

    public Collection<String> getUuids() {
        return this.uuids;
    }

    /**
     * Boxed flag, so null is a third state besides true and false; nothing in this class sets it
     * by default.
     */
    public Boolean getIsBoundaryEdge() {
        return this.isBoundaryEdge;
    }

    public Boolean getIsContainCrossDomainLink() {
        return this.isContainCrossDomainLink;
    }

    public String getParentResId() {
        return this.parentResId;
    }

    public Collection<StringPair> getNodeIDPair() {
        return this.nodeIDPair;
    }

    public boolean isInsite() {
        return this.isInsite;
    }

    public boolean isWithExpandAttr() {
        return this.isWithExpandAttr;
    }

    public boolean isNeedQueryLinkNum() {
        return this.isNeedQueryLinkNum;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setSourceNodeResID(String sourceNodeResID) {
        this.sourceNodeResID = sourceNodeResID;
    }

    public void setSinkNodeResID(String sinkNodeResID) {
        this.sinkNodeResID = sinkNodeResID;
    }

    public void setSourceLayer(int sourceLayer) {
        this.sourceLayer = sourceLayer;
    }

    public void setSinkLayer(int sinkLayer) {
        this.sinkLayer = sinkLayer;
    }

    public void setNodes(Collection<String> nodes) {
        this.nodes = nodes;
    }

    public void setUuids(Collection<String> uuids) {
        this.uuids = uuids;
    }

    public void setIsBoundaryEdge(Boolean isBoundaryEdge) {
        this.isBoundaryEdge = isBoundaryEdge;
    }

    public void setIsContainCrossDomainLink(Boolean isContainCrossDomainLink) {
        this.isContainCrossDomainLink = isContainCrossDomainLink;
    }

    public void setParentResId(String parentResId) {
        this.parentResId = parentResId;
    }

    public void setNodeIDPair(Collection<StringPair> nodeIDPair) {
        this.nodeIDPair = nodeIDPair;
    }

    public void setInsite(boolean isInsite) {
        this.isInsite = isInsite;
    }

    public void setWithExpandAttr(boolean isWithExpandAttr) {
        this.isWithExpandAttr = isWithExpandAttr;
    }

    public void setNeedQueryLinkNum(boolean isNeedQueryLinkNum) {
        this.isNeedQueryLinkNum = isNeedQueryLinkNum;
    }

    /**
     * The static factory uses this constructor, so every field starts at its default.
     */
    public TopoEdgeQueryCondition() {
    }
}
