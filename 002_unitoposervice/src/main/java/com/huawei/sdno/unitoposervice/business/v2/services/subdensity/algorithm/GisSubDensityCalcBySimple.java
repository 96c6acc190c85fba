/*
 * Supplies the geographic variant of the average pairwise distance density. X is read as longitude
 * and Y as latitude. Each pair is measured in kilometres on a sphere, and the mean goes into the
 * GIS density field.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.subdensity.algorithm;

import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.model.NodeBorderDo;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.model.TopoPoint;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.util.DistanceComputeUtil;

import org.springframework.stereotype.Component;

/**
 * 计算子网简单密度-实际地理距离
 */
@Component
public class GisSubDensityCalcBySimple extends SubDensityCalcByPolygonArea {

    /**
     * Starts two bounds at the largest int value and two at the smallest, and sets the GIS density
     * to 0, which remains when no pair of points is measured.
     */
    @Override
    protected NodeBorderDo initBorder() {
        NodeBorderDo border = new NodeBorderDo(Double.valueOf(Integer.MAX_VALUE), Double.valueOf(Integer.MAX_VALUE),
                Double.valueOf(Integer.MIN_VALUE), Double.valueOf(Integer.MIN_VALUE));
        border.setSubGisDensity(0.0D);
        return border;
    }

    /**
     * The base class passes a point's X as longitude and its Y as latitude.
     */
    @Override
    protected void modifyNodeBorder(NodeBorderDo border, double longitude, double latitude) {
        border.setLongitudeMin(Math.min(longitude, border.getLongitudeMin()));
        border.setLatitudeMin(Math.min(latitude, border.getLatitudeMin()));
        border.setLongitudeMax(Math.max(longitude, border.getLongitudeMax()));
        border.setLatitudeMax(Math.max(latitude, border.getLatitudeMax()));
    }

    /**
     * Great-circle distance in kilometres, as computed by DistanceComputeUtil.
     */
    @Override
    protected double calcDistance(TopoPoint node, TopoPoint nextNode) {
        return DistanceComputeUtil.calcGisDistance(node, nextNode);
    }

    /**
     * Stores the mean pair distance, in kilometres, as the GIS density.
     */
    @Override
    protected void modifyDensity(NodeBorderDo border, double density) {
        border.setSubGisDensity(density);
    }
}
