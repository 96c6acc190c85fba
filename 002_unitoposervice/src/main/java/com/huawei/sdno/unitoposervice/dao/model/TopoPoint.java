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
        // Points within 1e-06 on both axes compare equal, but hashCode uses exact doubles, so two
        // such points can have different hashes and collide poorly in hash sets.
        return Math.abs(point.getXAxis() - this.xAxis) < 1e-06
            && Math.abs(point.getYAxis() - this.yAxis) < 1e-06;
    }

    @Override
    public int hashCode() {
        double[] hashArr = new double[] {this.xAxis, this.yAxis};
        return Arrays.hashCode(hashArr);
    }

    @Override
    public String toString() {
        return "TopoPoint(xAxis=" + this.getXAxis() + ", yAxis=" + this.getYAxis() + ")";
    }
}
