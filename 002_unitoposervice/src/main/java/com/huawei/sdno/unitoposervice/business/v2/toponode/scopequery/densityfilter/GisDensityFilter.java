/*
 * Decides, for longitude/latitude coordinates, whether a subnet node stays collapsed. The screen
 * distance is the straight-line diagonal of the scope in degrees, and isReachThreshold divides the
 * node's GIS subnet density by that distance and compares the ratio with 10.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode.scopequery.densityfilter;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperScopeNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.ScopeQueryCondition;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 经纬坐标密度过滤器，用于查询中判断节点是否需要出屏 出屏判断条件：
 * 节点子网密度 / 屏幕经纬度对角线距离 < 阈值
 */
@Component
public class GisDensityFilter extends DensityFilter {
    private static final Logger LOGGER = LoggerFactory.getLogger(GisDensityFilter.class);

    private static final double SQUARE = 2.0;

    //经纬度密度阈值，比值不小于该值才展开
    private static final double DENSITY_THRESHOLD = 10.0;

    @Override
    public double getDensityThreshold() {
        return DENSITY_THRESHOLD;
    }

    /**
     * 出屏距离（经纬度坐标）
     */
    @Override
    public Double calcScreenDistance(ScopeQueryCondition scope) {
        // Example: bottom-left (100, 30) and upper-right (103, 34) give sqrt(3² + 4²) = 5. This
        // method has no validity check of its own on the scope.
        return Math.sqrt(Math.pow(scope.getBottomLeft().getLongitude() - scope.getUpperRight().getLongitude(), SQUARE)
                + Math.pow(scope.getBottomLeft().getLatitude() - scope.getUpperRight().getLatitude(), SQUARE));
    }

    /**
     * 判断节点是否要出屏
     */
    @Override
    public boolean isReachThreshold(UniTopoSuperScopeNodePO node, Double screenDistance) {
        // Checks run in this order: a missing density blocks expansion, while a zero distance or a
        // zero density lets the node expand. With distance 5, density 40 gives a ratio of 8, below
        // 10, so true and the node stays collapsed; density 60 gives 12, so false.
        if (Objects.isNull(node.getSubGisDensity())) {
            LOGGER.warn("Invalid total or average distance");
            return true;
        }
        if (screenDistance == 0) {
            return false;
        }

        if (node.getSubGisDensity() == 0) {
            return false;
        }

        double result = node.getSubGisDensity() / screenDistance;

        return result < getDensityThreshold();
    }
}
