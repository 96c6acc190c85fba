/*
 * Builds a polygon around a set of topology points one point at a time. The first three points
 * seed it. Each later point is tested with an even-odd crossing count against a vertical segment;
 * if it lies outside, it is added and the whole list is reordered around its first point by
 * cross-product turns. The helper mulCross drives both the ordering and the segment intersection
 * test. Points already accepted are never removed when later points enclose them.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.subdensity.algorithm;

import com.google.common.collect.Lists;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.model.TopoPoint;

import java.util.List;

/**
 * 计算复杂多边形
 */
public class BuildComplexPolygon {

    /**
     * Points taken without any test before inside tests begin; a polygon needs at least this many.
     */
    private static final int TRIANGLE_SIDES = 3;

    /**
     * Y value of the far end of the test segment, which runs vertically from the checked point to
     * y = 1000, so only edges crossed between those two heights are counted.
     */
    private static final double BASE_POINT_Y_AXIS = 1000.0;

    private static final int EVEN_NUM = 2;

    /**
     * Held as given and read only by getComplexPolygon.
     */
    private final List<TopoPoint> subNodeList;

    /**
     * 子网节点分布计算构建复杂多边形
     *
     * @param subNodeList 子网节点集合
     */
    BuildComplexPolygon(List<TopoPoint> subNodeList) {
        this.subNodeList = subNodeList;
    }

    /**
     * 获取构建多边形的节点集合
     *
     * @return 构建复杂多边形的点集合
     */
    List<TopoPoint> getComplexPolygon() {
        List<TopoPoint> polygonPointList = Lists.newArrayList();
        for (TopoPoint topoPoint : subNodeList) {
            // Fewer than three points cannot enclose anything, so the first three are kept
            // untested.
            if (polygonPointList.size() < TRIANGLE_SIDES) {
                polygonPointList.add(topoPoint);
                continue;
            }
            // A point inside the current polygon adds nothing to its outline and is dropped.
            if (checkInRect(polygonPointList, topoPoint)) {
                continue;
            }
            polygonPointList.add(topoPoint);
            // The sorted copy replaces the list contents so the next inside test walks the edges
            // in the new order.
            List<TopoPoint> sortPointList = sortPoint(polygonPointList);
            polygonPointList.clear();
            polygonPointList.addAll(sortPointList);
        }
        return polygonPointList;
    }

    /**
     * 计算向量 tpA->tpB 与向量 tpA->tbC 的二维叉积，其符号表示A、B、C三点的转向
     *
     * @param tpA 两个向量的共同起点
     * @param tpB 第一个向量的终点
     * @param tbC 第二个向量的终点
     * @return 叉积
     */
    private double mulCross(TopoPoint tpA, TopoPoint tpB, TopoPoint tbC) {
        // Positive when C lies counter-clockwise of B as seen from A with y pointing up, negative
        // when clockwise, and 0 when the three points are collinear.
        return (tpB.getXAxis() - tpA.getXAxis()) * (tbC.getYAxis() - tpA.getYAxis())
                - (tpB.getYAxis() - tpA.getYAxis()) * (tbC.getXAxis() - tpA.getXAxis());
    }

    /**
     * 将集合节点通过叉积法进行排序
     *
     * @param polygonPointList 待排序集合
     * @return 排序后集合
     */
    private List<TopoPoint> sortPoint(List<TopoPoint> polygonPointList) {
        int total = polygonPointList.size();
        if (total < TRIANGLE_SIDES) {
            return polygonPointList;
        }
        List<TopoPoint> sortPointList = Lists.newArrayList();
        // The first two points seed the output; index 0 stays the anchor from which every turn is
        // measured.
        int idx1 = 0;
        sortPointList.add(polygonPointList.get(idx1));
        idx1++;
        sortPointList.add(polygonPointList.get(idx1));
        idx1++;
        for (; idx1 < total; idx1++) {
            int idx2;
            // Scans the placed points from the end back to index 1 and inserts the new point after
            // the first one whose cross product with it is negative. Example: anchor (0,0), placed
            // [(0,0),(1,0)], new (0,1): mulCross gives 0*0 - 1*1 = -1, so the new point goes in at
            // position 2.
            for (idx2 = sortPointList.size() - 1; idx2 > 0; idx2--) {
                if (mulCross(
                        polygonPointList.get(0),
                        polygonPointList.get(idx1),
                        sortPointList.get(idx2)) < 0) {
                    sortPointList.add(idx2 + 1, polygonPointList.get(idx1));
                    break;
                }
            }
            // The scan found no negative turn, so the point goes right after the anchor.
            if (idx2 == 0) {
                sortPointList.add(1, polygonPointList.get(idx1));
            }
        }
        return sortPointList;
    }

    /**
     * 判断所检查的点是在现有多边形内还是外
     *
     * @param polygonPointList 现有多边形点
     * @param toBeCheckPoint   待检查的点
     * @return true:在现有多边形内，false:在现有多边形外
     */
    private boolean checkInRect(List<TopoPoint> polygonPointList, TopoPoint toBeCheckPoint) {
        TopoPoint basicPoint = new TopoPoint();
        basicPoint.setXAxis(toBeCheckPoint.getXAxis());
        basicPoint.setYAxis(BASE_POINT_Y_AXIS);
        int crossNum = 0;

        // Each consecutive pair is tested, including the closing edge from the last point back to
        // the first.
        for (int i = 1; i <= polygonPointList.size(); i++) {
            if (checkCross(toBeCheckPoint, basicPoint, polygonPointList.get(i - 1),
                    polygonPointList.get(i % polygonPointList.size()))) {
                crossNum++;
            }
        }
        // An odd number of edge crossings means the point is inside.
        return crossNum % EVEN_NUM != 0;
    }

    /**
     * 判断线段AB与线段CD是否平行
     *
     * @param aPoint       A点（topo节点）
     * @param bPoint       B点（topo节点）
     * @param cPoint       C点（topo节点）
     * @param dPoint       D点（topo节点）
     * @return AB与CD平行则为true,否则为false
     */
    private boolean isParallelogram(TopoPoint aPoint, TopoPoint bPoint, TopoPoint cPoint, TopoPoint dPoint) {
        // Cross product of the direction vectors AB and CD; magnitudes under 1e-6 are treated as
        // parallel.
        return Math.abs(
                (bPoint.getXAxis() - aPoint.getXAxis()) * (dPoint.getYAxis() - cPoint.getYAxis())
                        - (bPoint.getYAxis() - aPoint.getYAxis()) * (dPoint.getXAxis() - cPoint.getXAxis()))
                < 0.000001;
    }

    /**
     * 判断射线是否与边相交
     *
     * @param toBeCheckPoint 要被检查的点
     * @param aPoint         与横坐标平行的平行线上的点
     * @param bPoint         边上的点
     * @param cPoint         边上的点
     * @return true 如果点在虚拟边上，或者相交，则为true否则为false
     */
    private boolean checkCross(TopoPoint toBeCheckPoint, TopoPoint aPoint,
                               TopoPoint bPoint, TopoPoint cPoint) {
        // An edge parallel to the vertical test segment, such as a vertical side, never counts as
        // a crossing.
        if (isParallelogram(toBeCheckPoint, aPoint, bPoint, cPoint)) {
            return false;
        }
        // The segment's two ends lie on opposite sides of, or on, the line through the edge.
        if (mulCross(bPoint, cPoint, toBeCheckPoint) * mulCross(bPoint, cPoint, aPoint) <= 0) {
            // The edge's ends must also lie on opposite sides of the segment's line, and B must
            // not sit on it. A vertex on the segment is therefore counted only by the edge that
            // ends there, not by the one that starts there.
            return mulCross(toBeCheckPoint, aPoint, bPoint) * mulCross(toBeCheckPoint, aPoint, cPoint) <= 0
                    && Math.abs(mulCross(toBeCheckPoint, aPoint, bPoint)) >= 0.000001;
        }
        return false;
    }
}
