package com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.util;

import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.model.CoordinatePoint;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.model.TopoPoint;

/**
 * 子网密度计算实现方法工具类
 */
public final class DistanceComputeUtil {

    private static final double SQUARE = 2.0D;

    /**
     * Mean Earth radius in kilometres, which sets the unit of calcGisDistance.
     */
    private static final double EARTH_RADIUS = 6371.0D;

    private static final double RAD = 180.0D;

    private DistanceComputeUtil() {

    }

    public static double calcEuclideanDistance(CoordinatePoint point, CoordinatePoint nextPoint) {
        return calcEuclideanDistance(point.getTopoPoint(), nextPoint.getTopoPoint());
    }

    /**
     * 子网端口间欧氏距离
     *
     * @param point     端点
     * @param nextPoint 另一个端点
     * @return 欧氏距离
     */
    public static double calcEuclideanDistance(TopoPoint point, TopoPoint nextPoint) {
        return Math.sqrt(Math.pow(point.getXAxis() - nextPoint.getXAxis(), SQUARE)
                + Math.pow(point.getYAxis() - nextPoint.getYAxis(), SQUARE));
    }

    /**
     * 子网端口间实际距离
     *
     * @param node     端口节点
     * @param nextNode 另一个端口节点
     * @return 实际距离（单位km）
     */
    public static double calcGisDistance(TopoPoint node, TopoPoint nextNode) {
        double dx = angleToRadian(node.getYAxis());
        double nextDx = angleToRadian(nextNode.getYAxis());
        double dy = angleToRadian(node.getXAxis());
        double nextDy = angleToRadian(nextNode.getXAxis());
        // Spherical law of cosines on a sphere of radius 6371, so the result is in kilometres. The
        // Y axis is read as latitude and the X axis as longitude. Rounding can push the acos
        // argument slightly above 1 for identical points, so it is clamped to [-1, 1].
        return EARTH_RADIUS * Math.acos(Math.max(-1.0D, Math.min(1.0D, Math.sin(dx) * Math.sin(nextDx)
                + Math.cos(dx) * Math.cos(nextDx) * Math.cos(nextDy - dy))));
    }

    private static double angleToRadian(double angle) {
        // Degrees to radians, e.g. 90 degrees becomes PI/2.
        return (Math.PI * angle) / RAD;
    }
}
