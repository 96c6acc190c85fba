/*
 * Supplies the planar variant of the average pairwise distance density. It uses straight-line
 * distance in the points' own coordinate units and stores the result as the plain density.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.subdensity.algorithm;

import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.model.NodeBorderDo;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.model.TopoPoint;

import org.springframework.stereotype.Component;

/**
 * 计算密度-欧氏距离
 */
@Component
public class SubDensityCalcBySimple extends SubDensityCalcByPolygonArea {

    /**
     * Exponent used to square coordinate differences.
     */
    private static final double SQUARE = 2.0D;

    /**
     * Starts two bounds at the largest int value and two at the smallest, with a fifth value of 0.
     */
    @Override
    protected NodeBorderDo initBorder() {
        return new NodeBorderDo(
                Double.valueOf(Integer.MAX_VALUE),
                Double.valueOf(Integer.MAX_VALUE),
                Double.valueOf(Integer.MIN_VALUE),
                Double.valueOf(Integer.MIN_VALUE),
                Double.valueOf(0.0D));
    }

    /**
     * Keeps the smallest and largest X and Y seen so far.
     */
    @Override
    protected void modifyNodeBorder(NodeBorderDo border, double xAxis, double yAxis) {
        border.setXAxisMin(Math.min(xAxis, border.getXAxisMin()));
        border.setYAxisMin(Math.min(yAxis, border.getYAxisMin()));
        border.setXAxisMax(Math.max(xAxis, border.getXAxisMax()));
        border.setYAxisMax(Math.max(yAxis, border.getYAxisMax()));
    }

    /**
     * Euclidean distance; for example, (0,0) and (3,4) are 5 apart.
     */
    @Override
    protected double calcDistance(TopoPoint node, TopoPoint nextNode) {
        return Math.sqrt(
                Math.pow(node.getXAxis() - nextNode.getXAxis(), SQUARE) + Math.pow(node.getYAxis() - nextNode.getYAxis(),
                        SQUARE));
    }

    /**
     * Stores the mean pair distance as the plain density rather than the GIS density.
     */
    @Override
    protected void modifyDensity(NodeBorderDo border, double density) {
        border.setSubDensity(density);
    }
}
