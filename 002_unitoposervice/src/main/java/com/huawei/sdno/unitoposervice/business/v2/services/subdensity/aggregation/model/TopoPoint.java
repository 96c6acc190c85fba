/*
 * Holds a two-value coordinate for the density calculators, either canvas x/y or
 * longitude/latitude.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.model;

import java.util.Arrays;

/**
 * Represents a point with a coordinate.
 */
public class TopoPoint {

    private static final int INT_BITS_NUM = Integer.SIZE;

    private static final int UINT_BITS_NUM = INT_BITS_NUM - 1;

    private double xAxis;

    private double yAxis;

    public TopoPoint() {
        xAxis = 0;
        yAxis = 0;
    }

    public TopoPoint(double xAxis, double yAxis) {
        this.xAxis = xAxis;
        this.yAxis = yAxis;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TopoPoint)) {
            return false;
        }

        TopoPoint point = (TopoPoint) obj;
        // Two points match when both axes differ by less than 0.000001, so (1.0, 2.0) equals
        // (1.0000005, 2.0). Any argument that is not a TopoPoint, including null, gives false.
        return Math.abs(point.getXAxis() - xAxis) < 0.000001
                && Math.abs(point.getYAxis() - yAxis) < 0.000001;
    }

    @Override
    public int hashCode() {
        double[] hashArr = new double[] {this.xAxis, this.yAxis};
        // The hash is taken from the exact axis values through Arrays.hashCode.
        return Arrays.hashCode(hashArr);
    }

    public double getXAxis() {
        return xAxis;
    }

    public double getYAxis() {
        return yAxis;
    }

    public void setXAxis(double xAxis) {
        this.xAxis = xAxis;
    }

    public void setYAxis(double yAxis) {
        this.yAxis = yAxis;
    }

    @Override
    public String toString() {
        return "TopoPoint(xAxis=" + this.getXAxis() + ", yAxis=" + this.getYAxis() + ")";
    }
}
