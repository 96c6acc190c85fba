package com.huawei.sdno.unitoposervice.dao.model;

import lombok.Getter;
import lombok.Setter;

import java.util.Arrays;

/**
 * 拓扑点
 *
 */
public class TopoPoint {
    /**
     * Neither bit-count constant is read in this class.
     */
    private static final int INT_BITS_NUM = 32;
    private static final int UINT_BITS_NUM = INT_BITS_NUM - 1;
    @Getter
    @Setter
    private double xAxis;

    @Getter
    @Setter
    private double yAxis;

    /**
     * 构造函数
     */
    public TopoPoint() {
        this.xAxis = 0;
        this.yAxis = 0;
    }

    /**
     * 构造函数
     *
     * @param xAxis xAxis
     * @param yAxis yAxis
     */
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
        // Points within 1e-06 on both axes compare equal, so hashCode returns one value for all
        // points to stay consistent with this comparison.
        return Math.abs(point.getXAxis() - this.xAxis) < 1e-06
            && Math.abs(point.getYAxis() - this.yAxis) < 1e-06;
    }

    @Override
    public int hashCode() {
        // Equality within a tolerance is not transitive, so no hash finer than a constant
        // can agree with equals for every pair of equal points.
        return 0;
    }

    @Override
    public String toString() {
        return "TopoPoint(xAxis=" + this.getXAxis() + ", yAxis=" + this.getYAxis() + ")";
    }
}
