/*
 * Holds a node's bounding box in two coordinate systems: planar x/y minimum and maximum, and
 * longitude/latitude minimum and maximum. Each box carries its own sub-layer density value. Every
 * value is a boxed Double, so null marks a bound or density that was never stored. The fields are
 * protected, so subclasses and classes in the same package can read them directly.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model;

/**
 * Plain holder with no validation, so nothing enforces that a minimum is not greater than its
 * maximum.
 */
public class UniTopoNodeBorderPO {
    /**
     * 节点唯一id
     */
    protected String resId;

    /**
     * 节点边界框横坐标x 最小值
     */
    protected Double xAxisMin;

    /**
     * 节点边界框纵坐标y 最小值
     */
    protected Double yAxisMin;

    /**
     * 节点边界框横坐标x 最大值
     */
    protected Double xAxisMax;

    /**
     * 节点边界框纵坐标y 最大值
     */
    protected Double yAxisMax;

    /**
     * 下层快照密度
     */
    protected Double subDensity;

    /**
     * 经度的最小坐标
     */
    protected Double longitudeMin;

    /**
     * 纬度的最小坐标
     */
    protected Double latitudeMin;

    /**
     * 经度的最大坐标
     */
    protected Double longitudeMax;

    /**
     * 纬度的最大坐标
     */
    protected Double latitudeMax;

    /**
     * GIS下层快照密度
     */
    protected Double subGisDensity;

    public String getResId() {
        return resId;
    }

    /**
     * Returns null when no planar box was stored; callers must check for null before unboxing.
     */
    public Double getXAxisMin() {
        return xAxisMin;
    }

    public Double getYAxisMin() {
        return yAxisMin;
    }

    public Double getXAxisMax() {
        return xAxisMax;
    }

    public Double getYAxisMax() {
        return yAxisMax;
    }

    /**
     * Density for the planar view; the GIS view uses the separate subGisDensity value.
     */
    public Double getSubDensity() {
        return subDensity;
    }

    /**
     * Returns null when no geographic box was stored, independently of the planar bounds.
     */
    public Double getLongitudeMin() {
        return longitudeMin;
    }

    public Double getLatitudeMin() {
        return latitudeMin;
    }

    public Double getLongitudeMax() {
        return longitudeMax;
    }

    public Double getLatitudeMax() {
        return latitudeMax;
    }

    /**
     * Kept separate from subDensity, so the two views can hold different density values for the
     * same node.
     */
    public Double getSubGisDensity() {
        return subGisDensity;
    }

    public void setResId(final String resId) {
        this.resId = resId;
    }

    public void setXAxisMin(final Double xAxisMin) {
        this.xAxisMin = xAxisMin;
    }

    public void setYAxisMin(final Double yAxisMin) {
        this.yAxisMin = yAxisMin;
    }

    public void setXAxisMax(final Double xAxisMax) {
        this.xAxisMax = xAxisMax;
    }

    public void setYAxisMax(final Double yAxisMax) {
        this.yAxisMax = yAxisMax;
    }

    public void setSubDensity(final Double subDensity) {
        this.subDensity = subDensity;
    }

    public void setLongitudeMin(final Double longitudeMin) {
        this.longitudeMin = longitudeMin;
    }

    public void setLatitudeMin(final Double latitudeMin) {
        this.latitudeMin = latitudeMin;
    }

    public void setLongitudeMax(final Double longitudeMax) {
        this.longitudeMax = longitudeMax;
    }

    public void setLatitudeMax(final Double latitudeMax) {
        this.latitudeMax = latitudeMax;
    }

    public void setSubGisDensity(final Double subGisDensity) {
        this.subGisDensity = subGisDensity;
    }
}
