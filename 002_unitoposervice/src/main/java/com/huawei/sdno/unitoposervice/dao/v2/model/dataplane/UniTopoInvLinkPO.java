/*
 * Holds a link inventory record: the inherited resId, A-end and Z-end node and port references,
 * type, state, direction, rate, bandwidth figures, latency, delete time, and a flag for whether it
 * includes a cross-domain link. Values arrive through the setters or the two-argument constructor.
 * setDirection replaces null or empty input with "bidirectional". toString prints only the name.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.dataplane;

import org.apache.commons.lang3.StringUtils;

/**
 * UniTopoInvLinkPO
 */
public class UniTopoInvLinkPO extends BaseResPO {

    private String name;

    private String refAendNode;

    private String refZendNode;

    private String refAendPort;

    private String refZendPort;

    private Integer linkType;

    private String operateState;

    private String direction;

    private Integer bwRate;

    private Double bandwidth;

    private Double availableBandwidth;

    private Double latency;

    private Integer deleteTime;

    private Boolean isContainCrossDomainLink;

    /**
     * Sets only resId and the cross-domain flag; every other field, direction included, stays null
     * until its setter runs.
     */
    public UniTopoInvLinkPO(String resId, Boolean isContainCrossDomainLink) {
        this.resId = resId;
        this.isContainCrossDomainLink = isContainCrossDomainLink;
    }

    public void setDirection(String direction) {
        // StringUtils.isNotEmpty treats both null and "" as empty, so either one stores
        // "bidirectional"; a blank value such as " " is kept as given.
        if (StringUtils.isNotEmpty(direction)) {
            this.direction = direction;
        } else {
            this.direction = "bidirectional";
        }
    }

    public String getName() {
        return name;
    }

    public String getRefAendNode() {
        return refAendNode;
    }

    public String getRefZendNode() {
        return refZendNode;
    }

    public String getRefAendPort() {
        return refAendPort;
    }

    public String getRefZendPort() {
        return refZendPort;
    }

    public Integer getLinkType() {
        return linkType;
    }

    public String getOperateState() {
        return operateState;
    }

    public String getDirection() {
        return direction;
    }

    public Integer getBwRate() {
        return bwRate;
    }

    public Double getBandwidth() {
        return bandwidth;
    }

    public Double getAvailableBandwidth() {
        return availableBandwidth;
    }

    public Double getLatency() {
        return latency;
    }

    public Integer getDeleteTime() {
        return deleteTime;
    }

    public Boolean getIsContainCrossDomainLink() {
        return isContainCrossDomainLink;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRefAendNode(String refAendNode) {
        this.refAendNode = refAendNode;
    }

    public void setRefZendNode(String refZendNode) {
        this.refZendNode = refZendNode;
    }

    public void setRefAendPort(String refAendPort) {
        this.refAendPort = refAendPort;
    }

    public void setRefZendPort(String refZendPort) {
        this.refZendPort = refZendPort;
    }

    public void setLinkType(Integer linkType) {
        this.linkType = linkType;
    }

    public void setOperateState(String operateState) {
        this.operateState = operateState;
    }

    public void setBwRate(Integer bwRate) {
        this.bwRate = bwRate;
    }

    public void setBandwidth(Double bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setAvailableBandwidth(Double availableBandwidth) {
        this.availableBandwidth = availableBandwidth;
    }

    public void setLatency(Double latency) {
        this.latency = latency;
    }

    public void setDeleteTime(Integer deleteTime) {
        this.deleteTime = deleteTime;
    }

    public void setIsContainCrossDomainLink(Boolean isContainCrossDomainLink) {
        this.isContainCrossDomainLink = isContainCrossDomainLink;
    }

    /**
     * Leaves every field null, so the boxed Integer, Double and Boolean values throw
     * NullPointerException if unboxed before they are set.
     */
    public UniTopoInvLinkPO() {
    }

    @Override
    public String toString() {
        // Prints only the name, so two links with the same name look alike in logs; a null name
        // prints as "null".
        return "UniTopoInvLinkPO(name=" + this.getName() + ")";
    }
}
