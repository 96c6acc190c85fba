/*
 * Decides, for physical x/y coordinates, whether a subnet node stays collapsed. The screen
 * distance is the view diagonal, and isReachThreshold divides the node's physical subnet density
 * by it and compares the ratio with 0.1.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode.scopequery.densityfilter;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperScopeNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.ScopeQueryCondition;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 物理坐标密度过滤器，用于查询中判断节点是否需要出屏 出屏判断条件： 节点子网密度 / 屏幕对角线距离 < 阈值
 */
@Component
public class PhysicalDensityFilter extends DensityFilter {
    private static final Logger LOGGER = LoggerFactory.getLogger(PhysicalDensityFilter.class);

    private static final double SQUARE = 2.0;

    // 物理密度阈值，比值不小于该值才展开
    private final static double DENSITY_THRESHOLD = 0.1;

    @Override
    public double getDensityThreshold() {
        return DENSITY_THRESHOLD;
    }

    /**
     * 出屏坐标距离，物理坐标中屏幕即为视图，固屏幕距离 = 视图对角线距离
     */
    @Override
    public Double calcScreenDistance(ScopeQueryCondition scope) {
        // An invalid scope yields 0.0, which isReachThreshold treats as never reaching the
        // threshold, so nodes with a density expand.
        if (!scope.isValidScope()) {
            return 0.0;
        }
        // Example: bottom-left (0, 0) and upper-right (300, 400) give sqrt(90000 + 160000) = 500.
        return Math.sqrt(Math.pow(scope.getBottomLeft().getXAxis() - scope.getUpperRight().getXAxis(), SQUARE)
                + Math.pow(scope.getBottomLeft().getYAxis() - scope.getUpperRight().getYAxis(), SQUARE));
    }

    /**
     * 判断节点是否要出屏
     */
    @Override
    public boolean isReachThreshold(UniTopoSuperScopeNodePO node, Double screenDistance) {
        // Same order of checks as the GIS filter, but on the physical density. With distance 500,
        // density 40 gives 0.08, below 0.1, so true and the node stays collapsed; density 60 gives
        // 0.12, so false.
        if (Objects.isNull(node.getSubDensity())) {
            LOGGER.warn("Invalid total or average distance");
            return true;
        }

        if (screenDistance == 0) {
            return false;
        }

        if (node.getSubDensity() == 0) {
            return false;
        }

        double result = node.getSubDensity() / screenDistance;

        return result < getDensityThreshold();
    }
}
