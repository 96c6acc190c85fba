/*
 * Gives each id in a list a position on a circle around a centre point, either as plane x/y or as
 * longitude/latitude. Lists under 50 ids go on one circle. Longer lists are cut into consecutive
 * slices: the slice sizes follow from a growing radius, and each slice is laid out on its own
 * circle around the same centre. The circle's radius depends only on that slice's size. All the
 * results are merged into one map from id to coordinate pair.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.coordinate.coordinateallocator;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.stereotype.Component;

/**
 * 算法收敛，一圈一圈地进行节点的坐标分配
 */
@Component
public class NodesCoordinateAllocator {
    private static final BigDecimal CIRCLE_TOTAL_DEGREE = new BigDecimal(360);

    private static final double DEFAULT_LENGTH = 40.0;

    private static final int DEFAULT_NODES_ONDE_CIRCLE = 50;

    private static final double RADIUS = 15.92;

    private static final int NUMBER_10 = 10;

    private static final int NUMBER_2 = 2;

    /**
     * Two significant digits with half-up rounding: the radius step 15.92 becomes 16, and 2π
     * becomes 6.3.
     */
    private static final MathContext MATH_CONTEXT = new MathContext(NUMBER_2, RoundingMode.HALF_UP);


    /**
     * allocate 根据算法分配节点的最终位置
     *
     * @param centerNode     center x,y
     * @param filterNodes   nodes to update child
     * @param coordinateType coordinate type
     * @return map
     * @throws {@code ServiceException}
     */
    public Map<String, Pair<Double, Double>> allocate(Pair<Double, Double> centerNode,
            List<String> filterNodes, CoordinateTypeEnum coordinateType) throws ServiceException {

        // less than 50 nodes
        if (filterNodes.size() < DEFAULT_NODES_ONDE_CIRCLE) {
            return updateNodesCoordinate(centerNode, filterNodes, coordinateType);
        }
        return allocateMultiCircle(centerNode, filterNodes, coordinateType);
    }

    private Map<String, Pair<Double, Double>> allocateMultiCircle(Pair<Double, Double> centerNode,
            List<String> filterNodes,
            CoordinateTypeEnum coordinateType) throws ServiceException {
        Map<String, Pair<Double, Double>> updateNodes = new HashMap<>();

        // The first slice always holds 10 ids. This is in range because this path is only taken
        // for lists of 50 or more.
        int start = 0;
        int end = NUMBER_10;
        BigDecimal radius = BigDecimal.ZERO;

        // Draw circle
        do {
            List<String> nodes = filterNodes.subList(start, end);
            updateNodes.putAll(updateNodesCoordinate(centerNode, nodes, coordinateType));

            radius = radius.add(new BigDecimal(RADIUS, MATH_CONTEXT));
            // The slice sizes come from the running radius. Radius 16 gives 16 × 6.3 / 40 = 2.52 →
            // 2.5 → 2 ids, then 32 gives 5, then 48 gives 7.6 → 7. The ends are therefore 10, 12,
            // 17, 24, ...
            BigDecimal number = getNodesCountOnCircle(radius);
            start = end;
            end += number.intValue();

        } while (end <= filterNodes.size());

        // The loop stops once the next end would pass the list size, so the ids left from start
        // onwards form the last slice; it may be empty.
        List<String> lastNodes = filterNodes.subList(start, filterNodes.size());
        updateNodes.putAll(updateNodesCoordinate(centerNode, lastNodes, coordinateType));

        return updateNodes;
    }

    /**
     * Circumference divided by the 40-unit spacing, both rounded to two significant digits;
     * intValue then truncates the result.
     */
    private BigDecimal getNodesCountOnCircle(BigDecimal radius) {
        // getLength
        BigDecimal circleLen = radius.multiply(new BigDecimal((Math.PI * 2), MATH_CONTEXT));
        return circleLen.divide(new BigDecimal(DEFAULT_LENGTH), MATH_CONTEXT);
    }


    /**
     * 获取父节点下,子节点的坐标
     *
     * @param centerNode 父节点的坐标 {@code Pair<X坐标,Y坐标>}
     * @param childs 父节点下的子节点列表
     * @return 默认拓扑节点下所有子节点的Layout
     */
    private Map<String, Pair<Double, Double>> updateNodesCoordinate(
            Pair<Double, Double> centerNode,
            List<String> childs,
            CoordinateTypeEnum coordinateType)
            throws ServiceException {

        Map<String, Pair<Double, Double>> updateNodes = new HashMap<>();

        if (CollectionUtils.isEmpty(childs)) {
            return updateNodes;
        }

        calculateCoordinate(centerNode, childs, coordinateType, updateNodes);
        return updateNodes;
    }

    private void calculateCoordinate(Pair<Double, Double> centerNode, List<String> childs,
            CoordinateTypeEnum coordinateType,
            Map<String, Pair<Double, Double>> updateNodes) {

        // The angle step is 360 / n and the radius is 40 × n / 2π, both rounded to two significant
        // digits. For n = 10 this gives a step of 36 degrees and a radius of 400 / 6.3 ≈ 63.
        BigDecimal totalSize = new BigDecimal(childs.size());
        BigDecimal oneAngle = CIRCLE_TOTAL_DEGREE.divide(totalSize, MATH_CONTEXT);

        BigDecimal circumference = new BigDecimal(DEFAULT_LENGTH * childs.size()); // 半径要根据子节点数量变化
        BigDecimal radius = circumference.divide(new BigDecimal((Math.PI * 2), MATH_CONTEXT), MATH_CONTEXT);

        for (int index = 0; index < childs.size(); index++) {
            // The two type checks are independent ifs, so the result depends on which of them the
            // enum reports for this type.
            if (CoordinateTypeEnum.isPhysical(coordinateType)) {
                String id = childs.get(index);
                Pair<Double, Double> coordinate =
                        calcCoordinate(oneAngle, index, centerNode, radius);

                updateNodes.put(id, coordinate);
            }

            if (CoordinateTypeEnum.isGis(coordinateType)) {
                String id = childs.get(index);
                Pair<Double, Double> coordinate =
                        calcCoordinateGis(oneAngle, index, centerNode, radius);

                updateNodes.put(id, coordinate);
            }

        }
    }

    private Pair<Double, Double> calcCoordinate(BigDecimal oneAngle, int index,
            Pair<Double, Double> centerNode,
            BigDecimal radius) {

        Double centerX = centerNode.getKey();
        Double centerY = centerNode.getValue();

        // For plane layouts, a random offset in [0, oneAngle.intValue()) is added to each node's
        // slot angle in degrees. The offset scatters the ring while keeping each node inside its
        // own slot.
        double angle = oneAngle.doubleValue() * index
                + (new SecureRandom().nextInt(oneAngle.intValue())); // 随机打散节点
        double xAxis = centerX + radius.doubleValue() * Math.cos(Math.toRadians(angle));
        double yAxis = centerY + radius.doubleValue() * Math.sin(Math.toRadians(angle));
        return toValidPair(xAxis, yAxis);
    }

    private Pair<Double, Double> calcCoordinateGis(BigDecimal oneAngle, int index,
            Pair<Double, Double> centerNode,
            BigDecimal radius) {
        Double centerX = centerNode.getKey();
        Double centerY = centerNode.getValue();

        // GIS layouts use the exact slot angles with no random offset.
        double angle = oneAngle.doubleValue() * index;
        double xAxis = centerX + radius.doubleValue() * Math.cos(Math.toRadians(angle));
        double yAxis = centerY + radius.doubleValue() * Math.sin(Math.toRadians(angle));
        return toValidPairGis(xAxis, yAxis);
    }

    private Pair<Double, Double> toValidPair(double xAxisValue, double yAxisValue) {
        return Pair.of(xAxisValue, yAxisValue);
    }

    private Pair<Double, Double> toValidPairGis(double longitude, double latitude) {
        double xAxis = longitude;
        double yAxis = latitude;

        // kong jian map 的精度控制, 扇形计算, 超过 85纬度 会被强制在85的位置, 超出多余 85范围, 不能很好的展开,鸽似一个U型受力, 导致单侧多个节点重叠
        if (yAxis > GeoConstant.MAX_REDIS_LATITUDE) {
            yAxis = GeoConstant.MAX_REDIS_LATITUDE;
        } else if (yAxis < GeoConstant.MIN_REDIS_LATITUDE) {
            yAxis = GeoConstant.MIN_REDIS_LATITUDE;
        }

        // 经度控制
        if (xAxis > GeoConstant.MAX_LOGITUDE) {
            xAxis = xAxis - GeoConstant.LONGITUDE_DELTA;
        } else if (xAxis < GeoConstant.MIN_LOGITUDE) {
            xAxis = xAxis + GeoConstant.LONGITUDE_DELTA;
        }

        return Pair.of(xAxis, yAxis);
    }

}
