/*
 * Describes one node of a left-hand navigation tree. It adds to the inherited ids a parent
 * reference, a type code, a display name, a layer, a child flag and two coordinate pairs. It is a
 * plain data holder: every accessor reads or writes one field, with no checks or derived values.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model;

/**
 * Inherits nodeId and resId from BasePO, so one object carries both the tree-specific fields and
 * the shared identifiers.
 */
public class LeftTreeNodePO extends BasePO {
    /**
     * 父级节点Id，可以为空，表示顶层节点
     */
    private String parentNodeId;

    /**
     * 节点类型，暂定为，0：子域，1：子网
     */
    private int nodeType;

    /**
     * 项目名称，当nodeType为1代表ipOverOchNet才真正使用
     */
    private String productName;

    /**
     * 归属类型，当nodeType为1时用于存放归属的网络，"ipran"：ipran网络，"ipplus_opt"：ip+光网络
     */
    private String typeId;

    /**
     * 名称
     */
    private String name;

    /**
     * 是否有子节点，只有标签节点将一直显示成false
     */
    private boolean hasSubNodes;

    /**
     * 所在树层级
     */
    private int layer;

    /**
     * 操作状态
     */
    private String operateState;

    /**
     * X坐标
     */
    private Double xAxis;

    /**
     * Y坐标
     */
    private Double yAxis;

    /**
     * 经度坐标
     */
    private double longitude;

    /**
     * 纬度坐标
     */
    private double latitude;

    /**
     * Kept as a String even though BasePO stores nodeId as a long; a null value marks a top-level
     * node.
     */
    public String getParentNodeId() {
        return parentNodeId;
    }

    /**
     * Returns 0 when never set, because the field is a primitive int.
     */
    public int getNodeType() {
        return nodeType;
    }

    public String getProductName() {
        return productName;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    /**
     * Named with an "is" prefix over the field hasSubNodes, so bean-style tools see the property
     * as "hasSubNodes".
     */
    public boolean isHasSubNodes() {
        return hasSubNodes;
    }

    public int getLayer() {
        return layer;
    }

    public String getOperateState() {
        return operateState;
    }

    /**
     * Boxed Double, so null means no planar position was stored; this differs from longitude and
     * latitude, which default to 0.0.
     */
    public Double getXAxis() {
        return xAxis;
    }

    public Double getYAxis() {
        return yAxis;
    }

    /**
     * Primitive double, so an unset value reads as 0.0 and cannot be told apart from a real zero
     * coordinate.
     */
    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setParentNodeId(final String parentNodeId) {
        this.parentNodeId = parentNodeId;
    }

    public void setNodeType(final int nodeType) {
        this.nodeType = nodeType;
    }

    public void setProductName(final String productName) {
        this.productName = productName;
    }

    public void setTypeId(final String typeId) {
        this.typeId = typeId;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setHasSubNodes(final boolean hasSubNodes) {
        this.hasSubNodes = hasSubNodes;
    }

    public void setLayer(final int layer) {
        this.layer = layer;
    }

    public void setOperateState(final String operateState) {
        this.operateState = operateState;
    }

    public void setXAxis(final Double xAxis) {
        this.xAxis = xAxis;
    }

    public void setYAxis(final Double yAxis) {
        this.yAxis = yAxis;
    }

    public void setLongitude(final double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(final double latitude) {
        this.latitude = latitude;
    }
}
