/*
 * Holds one topology node record: its inventory resource id, name, type, layer, tree level,
 * visibility, operational status, physical x/y position, geographic longitude/latitude and
 * parent/child links. Equality and hashing use only the resource id, so collections treat any two
 * records with the same id as one node. This holds for subclass records too. The static helpers
 * list records by that id or index them by it. isValidCoordinate uses the coordinate type to pick
 * which coordinate pair to check.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model;

import com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class UniTopoSuperNodePO {
    private long id;

    private String name;

    private String invObjResId;

    private int nodeType;

    private String productName;

    /**
     * Visible by default; the builders set it from whether the inventory item has a delete time.
     */
    private boolean isShow = true;

    private int layer;

    /**
     * Stays -1 until a tree level is set; a leaf built outside super deployment gets 0.
     */
    private int treeLevel = -1;

    /**
     * Boxed, so a missing position is null, unlike longitude and latitude, which default to 0.0.
     */
    private Double xAxis;

    private Double yAxis;

    private String operStatus;

    private double longitude;

    private double latitude;

    private String typeId;

    private String childResId;

    private String parentResId;

    private Integer parentType;

    public UniTopoSuperNodePO(String invObjResId, int layer) {
        this.invObjResId = invObjResId;
        this.layer = layer;
    }

    public UniTopoSuperNodePO(String invObjResId, String operateState) {
        this.invObjResId = invObjResId;
        this.operStatus = operateState;
    }

    /**
     * Falls back to defaultValue when the status is null or has length zero; a status of only
     * spaces is returned as it is.
     */
    public String getOperStatusOrDefault(String defaultValue){
        if(StringUtils.isEmpty(this.operStatus)){
            return defaultValue;
        }
        return this.operStatus;
    }

    /**
     * Input order and duplicates are kept, since Collectors.toList on the parallel stream of a
     * list keeps encounter order.
     */
    public static <T extends UniTopoSuperNodePO> List<String> getResIds(List<T> nodePOS) {
        return nodePOS.parallelStream().map(UniTopoSuperNodePO::getInvObjResId).collect(Collectors.toList());
    }

    /**
     * When several records share a resource id, the merge function keeps the first one met in
     * iteration order.
     */
    public static <T extends UniTopoSuperNodePO> Map<String, T> getResIdMap(Collection<T> nodePOS) {
        return nodePOS.stream().collect(Collectors.toMap(UniTopoSuperNodePO::getInvObjResId, node -> node, (v1, v2) -> v1));
    }

    /**
     * Null and zero both count as no coordinate; the comparison with 0L is numeric, so 0.0 and
     * -0.0 are rejected.
     */
    private static boolean isValidValue(Double value) {
        return Objects.nonNull(value) && value != 0L;
    }

    /**
     * Both values of the chosen pair must pass; for example x = 12.5 with y = 0.0 is invalid.
     * Longitude and latitude are primitives, so in the geographic case only a zero makes them
     * invalid.
     */
    public boolean isValidCoordinate(CoordinateTypeEnum coordinateType) {
        if (CoordinateTypeEnum.isPhysical(coordinateType)) {
            return isValidValue(this.getXAxis()) && isValidValue(this.getYAxis());
        } else {
            return isValidValue(this.getLongitude()) && isValidValue(this.getLatitude());
        }
    }

    /**
     * invObjResId must be set on this record before comparing, since its equals is called
     * directly; an object that is not a UniTopoSuperNodePO is never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof UniTopoSuperNodePO)) {
            return false;
        }
        UniTopoSuperNodePO nodePO = (UniTopoSuperNodePO)obj;
        return this.getInvObjResId().equals(nodePO.getInvObjResId());
    }

    @Override
    public int hashCode(){
        return this.getInvObjResId().hashCode();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getInvObjResId() {
        return invObjResId;
    }

    public int getNodeType() {
        return nodeType;
    }

    public String getProductName() {
        return productName;
    }

    public boolean isShow() {
        return isShow;
    }

    public int getLayer() {
        return layer;
    }

    public int getTreeLevel() {
        return treeLevel;
    }

    public Double getXAxis() {
        return xAxis;
    }

    public Double getYAxis() {
        return yAxis;
    }

    public String getOperStatus() {
        return operStatus;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getChildResId() {
        return childResId;
    }

    public String getParentResId() {
        return parentResId;
    }

    public Integer getParentType() {
        return parentType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInvObjResId(String invObjResId) {
        this.invObjResId = invObjResId;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setTreeLevel(int treeLevel) {
        this.treeLevel = treeLevel;
    }

    public void setXAxis(Double xAxis) {
        this.xAxis = xAxis;
    }

    public void setYAxis(Double yAxis) {
        this.yAxis = yAxis;
    }

    public void setOperStatus(String operStatus) {
        this.operStatus = operStatus;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setChildResId(String childResId) {
        this.childResId = childResId;
    }

    public void setParentResId(String parentResId) {
        this.parentResId = parentResId;
    }

    public void setParentType(Integer parentType) {
        this.parentType = parentType;
    }

    public UniTopoSuperNodePO() {
    }
}
