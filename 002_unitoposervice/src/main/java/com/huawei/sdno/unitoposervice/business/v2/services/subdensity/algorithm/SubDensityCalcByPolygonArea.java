/*
 * Computes a density as the mean distance between every ordered pair of usable points. Subclasses
 * supply the distance measure, the bounding fields and where the result is stored. Points that are
 * null or lack a coordinate are skipped both as origin and as partner. Each usable point widens
 * the bounds through modifyNodeBorder before its pairs are measured.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.subdensity.algorithm;

import com.google.common.util.concurrent.AtomicDouble;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.model.NodeBorderDo;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.model.TopoPoint;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.inf.SubDensityCalcI;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 计算基于端点集合均两点距离求平均密度实现公共类
 */
public abstract class SubDensityCalcByPolygonArea implements SubDensityCalcI {

    @Override
    public NodeBorderDo calcSubDensity(List<TopoPoint> subNodeList) {
        // 校验是否为空
        if (CollectionUtil.isEmpty(subNodeList)) {
            // Null or empty input gives an empty result.
            return new NodeBorderDo();
        }

        NodeBorderDo border = initBorder();
        // Atomic holders act as counters the lambdas can update.
        AtomicInteger count = new AtomicInteger();
        AtomicInteger distanceCount = new AtomicInteger(0);
        AtomicDouble distanceSum = new AtomicDouble(0.0D);
        subNodeList.forEach(subNode -> {
            if (Objects.isNull(subNode) || Objects.isNull(subNode.getXAxis()) || Objects.isNull(
                    subNode.getYAxis())) {
                return;
            }
            double xAxis = subNode.getXAxis();
            double yAxis = subNode.getYAxis();
            // Counts usable points, so the end of the method can tell whether any were seen.
            count.getAndIncrement();
            // 记录xy轴的最大值与最小值
            modifyNodeBorder(border, xAxis, yAxis);
            // 计算端口间距离
            subNodeList.stream().filter(nextNode -> Objects.nonNull(nextNode)
                    && !subNode.equals(nextNode) && Objects.nonNull(nextNode.getXAxis()) && Objects.nonNull(
                    nextNode.getYAxis())).forEach(nextNode -> {
                // Pairs are ordered, so each unordered pair is measured twice; the sum and the
                // count both double and the mean is unchanged. Partners equal to the current point
                // by equals are excluded. Example: three usable points give six distances.
                distanceCount.incrementAndGet();
                // 计算端口间的距离
                double distance = calcDistance(subNode, nextNode);
                distanceSum.addAndGet(distance);
            });
        });
        // 以端口间平均距离作为密度
        if (distanceCount.get() > 0) {
            // With no pair, such as a single usable point, modifyDensity is not called and the
            // density keeps its initBorder value.
            modifyDensity(border, distanceSum.get() / distanceCount.get());
        }
        // If no point had both coordinates, the bounds still hold their starting values, so an
        // empty result is returned instead.
        return count.get() > 0 ? border : new NodeBorderDo();
    }

    /**
     * 初始化节点边界数据
     *
     * @return 节点边界数据（已初始化）
     */
    protected abstract NodeBorderDo initBorder();

    /**
     * 更新节点边界数据
     *
     * @param border 节点边界数据
     * @param xAxis  X轴
     * @param yAxis  Y轴
     */
    protected abstract void modifyNodeBorder(NodeBorderDo border, double xAxis, double yAxis);

    /**
     * 计算子网内端口对间的距离
     *
     * @param node 端点
     * @param nextNode 另一个端点
     * @return 距离
     */
    protected abstract double calcDistance(TopoPoint node, TopoPoint nextNode);

    /**
     * 更新密度
     *
     * @param border 节点边界数据
     * @param density 密度
     */
    protected abstract void modifyDensity(NodeBorderDo border, double density);
}
