/*
 * Derives a density as the area of a polygon built around the points, divided by the number of
 * input points, so a larger value means sparser points. BuildComplexPolygon supplies the outline
 * and ComplePolygonArea its area.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.subdensity.algorithm;

import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.model.NodeBorderDo;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.model.TopoPoint;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.inf.SubDensityCalcI;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于构建复杂多边形计算子网密度实现类
 */
public class SubDensityCalcByPolygon implements SubDensityCalcI {

    private static final Logger LOGGER = LoggerFactory.getLogger(SubDensityCalcByPolygon.class);

    /**
     * A polygon needs at least three vertices to have an area.
     */
    private static final int TRIANGLE_SIDES = 3;

    /**
     * 计算子网密度
     *
     * @param subNodeList 子网内端口点集合
     * @return 节点边界数据
     */
    @Override
    public NodeBorderDo calcSubDensity(List<TopoPoint> subNodeList) {
        BuildComplexPolygon complexPolygon = new BuildComplexPolygon(subNodeList);
        List<TopoPoint> polygonPointList = complexPolygon.getComplexPolygon();
        LOGGER.warn("Sub network density {}", polygonPointList.toString());
        if (polygonPointList.size() < TRIANGLE_SIDES) {
            // Fewer than three outline points, such as input with fewer than three points, yields
            // an empty result with no density.
            return new NodeBorderDo();
        }
        ComplePolygonArea area = new ComplePolygonArea(polygonPointList);
        NodeBorderDo border = new NodeBorderDo();
        // Divides by all input points, including those dropped as interior. Example: an outline of
        // area 1 built from four input points gives 0.25.
        border.setSubDensity(area.getArea() / subNodeList.size());
        return border;
    }
}
