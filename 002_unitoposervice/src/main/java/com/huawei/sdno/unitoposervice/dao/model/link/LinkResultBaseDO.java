/*
 * Holds one link's result attributes between the data layer and its callers: who the link is,
 * where each of its two ends (A and Z) sits by domain, node and port, and how it behaves. The
 * class has no logic. Every field is protected and has a plain getter and setter, so subclasses
 * may also use the fields directly. Unset values depend on the type: the boxed type and latency
 * stay null, the primitive layer and bandwidth read as 0 and 0.0, and direction starts as
 * "bidirectional".
 */
package com.huawei.sdno.unitoposervice.dao.model.link;

public class LinkResultBaseDO {
    // 连线标识
    protected String resId;
    // 连线名称
    protected String name;
    // 连线终端一侧所属域Id
    protected String refAendDomain;
    // 连线终端二侧所属域Id
    protected String refZendDomain;
    // 连线终端一侧节点Id
    protected String refAendNode;
    // 连线终端二侧节点Id
    protected String refZendNode;
    // 连线类型
    protected Byte linkType;
    // 连线方向
    protected String direction = "bidirectional";
    // 连线终端一侧的端口标识
    protected String refAendPort;
    // 连线终端二侧的端口标识
    protected String refZendPort;
    // 连线资源分层位置，基础连线为0
    protected int fromLayer;
    // 带宽
    protected double bandWidth;
    // 连线操作状态
    protected String operateState;
    // 链路延时
    protected Double latency;

    public String getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }

    public String getRefAendDomain() {
        return refAendDomain;
    }

    public String getRefZendDomain() {
        return refZendDomain;
    }

    public String getRefAendNode() {
        return refAendNode;
    }

    public String getRefZendNode() {
        return refZendNode;
    }

    /**
     * Returns null until setLinkType is called, so unboxing the result into a byte throws a
     * NullPointerException.
     */
    public Byte getLinkType() {
        return linkType;
    }

    /**
     * Returns "bidirectional" unless setDirection replaced it; no value is checked against a list
     * of allowed strings.
     */
    public String getDirection() {
        return direction;
    }

    public String getRefAendPort() {
        return refAendPort;
    }

    public String getRefZendPort() {
        return refZendPort;
    }

    public int getFromLayer() {
        return fromLayer;
    }

    public double getBandWidth() {
        return bandWidth;
    }

    public String getOperateState() {
        return operateState;
    }

    /**
     * Null when no latency was set, unlike getBandWidth, which falls back to 0.0; callers must
     * tell an unknown latency apart from zero.
     */
    public Double getLatency() {
        return latency;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRefAendDomain(String refAendDomain) {
        this.refAendDomain = refAendDomain;
    }

    public void setRefZendDomain(String refZendDomain) {
        this.refZendDomain = refZendDomain;
    }

    public void setRefAendNode(String refAendNode) {
        this.refAendNode = refAendNode;
    }

    public void setRefZendNode(String refZendNode) {
        this.refZendNode = refZendNode;
    }

    public void setLinkType(Byte linkType) {
        this.linkType = linkType;
    }

    /**
     * Stores the value as given, so passing null drops the "bidirectional" default.
     */
    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setRefAendPort(String refAendPort) {
        this.refAendPort = refAendPort;
    }

    public void setRefZendPort(String refZendPort) {
        this.refZendPort = refZendPort;
    }

    public void setFromLayer(int fromLayer) {
        this.fromLayer = fromLayer;
    }

    public void setBandWidth(double bandWidth) {
        this.bandWidth = bandWidth;
    }

    public void setOperateState(String operateState) {
        this.operateState = operateState;
    }

    public void setLatency(Double latency) {
        this.latency = latency;
    }
}
