/*
 * Persistence object that adds canvas coordinates, geographic position, a type, a name and a
 * delete time to the resource id it inherits from BaseResPO, along with that class's static
 * id-list and id-map helpers. The boxed Double fields may be null when unset. The int fields read
 * 0 until they are set.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.dataplane;

public class BaseObjPO extends BaseResPO {
    private Double xAxis;
    private Double yAxis;
    private Double longitude;
    private Double latitude;
    private int type;
    private String name;
    private int deleteTime;

    public Double getXAxis() {
        return xAxis;
    }

    public Double getYAxis() {
        return yAxis;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getDeleteTime() {
        return deleteTime;
    }

    public void setXAxis(Double xAxis) {
        this.xAxis = xAxis;
    }

    public void setYAxis(Double yAxis) {
        this.yAxis = yAxis;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeleteTime(int deleteTime) {
        this.deleteTime = deleteTime;
    }
}
