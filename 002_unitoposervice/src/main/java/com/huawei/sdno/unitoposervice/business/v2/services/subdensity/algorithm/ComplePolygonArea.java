/*
 * Computes the area of a polygon from its vertices in boundary order, using the shoelace formula.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.subdensity.algorithm;

import com.google.common.util.concurrent.AtomicDouble;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.model.TopoPoint;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 计算复杂多边形面积
 */

public class ComplePolygonArea {

    private static final double POLYGON_AREA_FACTOR = 0.5;

    private final List<TopoPoint> polygonPointList;

    /**
     * 计算封闭多边形面积
     *
     * @param polygonPointList 封闭多边形点集合
     */
    ComplePolygonArea(List<TopoPoint> polygonPointList) {
        this.polygonPointList = polygonPointList;
    }

    /**
     * 计算多边形面积
     *
     * @return 面积
     */
    double getArea() {
        // Atomic holders let the lambda accumulate values it cannot reassign.
        AtomicDouble area = new AtomicDouble(0.0D);
        AtomicInteger index = new AtomicInteger(0);
        int pointTotal = polygonPointList.size();
        polygonPointList.forEach(point -> {
            // The modulo pairs the last vertex with the first. Example: (0,0),(1,0),(1,1),(0,1)
            // gives terms 0, 1, 1, 0, and half of 2 is an area of 1.
            TopoPoint pointEnd = polygonPointList.get(index.incrementAndGet() % pointTotal);
            area.addAndGet(point.getXAxis() * pointEnd.getYAxis() - pointEnd.getXAxis() * point.getYAxis());
        });
        // The absolute value makes the result independent of vertex orientation; an empty list
        // yields 0.
        return POLYGON_AREA_FACTOR * Math.abs(area.get());
    }
}
