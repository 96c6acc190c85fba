/*
 * Rescales and moves nested topology nodes in place so that each parent's children cluster around
 * the parent's position, working level by level from the nodes whose parent id is "3". Nodes are
 * first grouped by parent id. For each group, the widest spread of the group is measured, and for
 * the top layer each node's distance to its nearest sibling. A breadth-first pass then shrinks
 * each parent's children, recentres them on the parent and sets their level. It also records each
 * child's nearest-sibling distance in the shared map, so the child's own children can be scaled
 * when it is polled later.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.coordinate.coordinateallocator;

import com.huawei.sdno.unitoposervice.model.TopologyNodeSimplify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 拓扑图节点坐标纠正算法
 */
public final class CoordinateCorrectAlgorithm {
    private static final int HALF_NUM = 2;
    private static final int SQUARE = 2;
    private static final Logger LOGGER = LoggerFactory.getLogger(CoordinateCorrectAlgorithm.class);

    private CoordinateCorrectAlgorithm() {
    }

    /**
     * 拓扑图节点坐标纠正算法
     *
     * @param dataList 拓扑图节点集合
     */
    public static void correctCoordinate(List<TopologyNodeSimplify> dataList) {
        // An empty or null list leaves nothing to lay out, so the method returns before any map is
        // built.
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }

        // 构建子节点map
        final Map<String, List<TopologyNodeSimplify>> resIdToSubNode = buildResIdToSubNodeMap(dataList);

        // 计算子节点组内坐标最大距离
        Map<String, Double> resIdToSubNodeMaxDistance = calcSubNodeMaxDistance(resIdToSubNode);

        // 最外层节点层级设为1
        dataList.stream()
                .filter(item -> "3".equals(item.getParentResId()) && !"3".equals(item.getResId()))
                .forEach(item -> item.setLevel(1));

        // The queue is seeded with the same top-layer nodes that were just given level 1, so these
        // nodes already carry a level when the breadth-first pass starts.
        Queue<TopologyNodeSimplify> queue = new LinkedList<>();
        dataList.stream()
                .filter(item -> "3".equals(item.getParentResId()) && !"3".equals(item.getResId()))
                .forEach(queue::add);

        // 计算region内最近节点距离
        List<TopologyNodeSimplify> layerNodes = resIdToSubNode.get("3")
                .stream()
                .filter(item -> !"3".equals(item.getResId()))
                .collect(Collectors.toList());
        // The node whose id is "3" is filtered out of the top layer so that it never counts as
        // anyone's nearest neighbour; these distances are the baseline that calcScale divides by
        // for the first level of children.
        Map<String, Double> resIdToShortestDistance = calcShortestDistance(layerNodes);

        // 从最外层节点开始逐层排布子节点
        setNodeCoordinate(resIdToShortestDistance, resIdToSubNodeMaxDistance, resIdToSubNode, queue);
    }

    /**
     * For each node, finds the minimum Euclidean distance to any other node in the list, matching
     * nodes by resId. A list with one node leaves Double.MAX_VALUE, which calcScale treats as "do
     * not scale". The cost is quadratic in the list size.
     */
    private static Map<String, Double> calcShortestDistance(List<TopologyNodeSimplify> layerNodes) {
        Map<String, Double> resIdToShortestDistance = new HashMap<>();

        for (TopologyNodeSimplify layerNode : layerNodes) {
            double minDistance = Double.MAX_VALUE;
            for (TopologyNodeSimplify innerNode : layerNodes) {
                if (!layerNode.getResId().equals(innerNode.getResId())) {
                    minDistance = Math.min(minDistance, getTwoNodeDistance(layerNode, innerNode));
                }
            }

            resIdToShortestDistance.put(layerNode.getResId(), minDistance);
        }

        return resIdToShortestDistance;
    }

    /**
     * For each parent group, keeps the largest distance from a member (skipping a node whose id
     * equals the group key) to any node in the group. For example, children at (0,0) and (30,40)
     * give 50. A group with a single member gives 0.
     */
    private static Map<String, Double> calcSubNodeMaxDistance(
            Map<String, List<TopologyNodeSimplify>> resIdToSubNode) {
        Map<String, Double> resIdToSubNodeMaxDistance = new HashMap<>();

        for (Map.Entry<String, List<TopologyNodeSimplify>> nodeEntry : resIdToSubNode.entrySet()) {
            double maxSubNodeDistance = 0;
            String resId = nodeEntry.getKey();
            for (TopologyNodeSimplify tmpNode : resIdToSubNode.get(resId)) {
                if (resId.equals(tmpNode.getResId())) {
                    continue;
                }

                for (TopologyNodeSimplify innerNode : resIdToSubNode.get(resId)) {
                    maxSubNodeDistance = Math.max(maxSubNodeDistance, getTwoNodeDistance(tmpNode, innerNode));
                }
            }

            resIdToSubNodeMaxDistance.put(resId, maxSubNodeDistance);
        }

        return resIdToSubNodeMaxDistance;
    }

    /**
     * Groups nodes by parent id and keeps input order inside each list. A node whose parent id
     * equals its own id lands in its own group, as "3" does. Null parent ids share a null key,
     * which HashMap allows.
     */
    private static Map<String, List<TopologyNodeSimplify>> buildResIdToSubNodeMap(
            List<TopologyNodeSimplify> dataList) {
        Map<String, List<TopologyNodeSimplify>> resIdToSubNode = new HashMap<>();
        for (TopologyNodeSimplify node : dataList) {
            if (resIdToSubNode.containsKey(node.getParentResId())) {
                resIdToSubNode.get(node.getParentResId()).add(node);
                continue;
            }

            List<TopologyNodeSimplify> tmpList = new ArrayList<>();
            tmpList.add(node);
            resIdToSubNode.put(node.getParentResId(), tmpList);
        }
        return resIdToSubNode;
    }

    /**
     * Each polled node lays out its children and then enqueues them. A parent is therefore
     * positioned, and its nearest-sibling distance stored, before any of its children is handled
     * as a parent.
     */
    private static void setNodeCoordinate(Map<String, Double> resIdToShortestDistance,
            Map<String, Double> resIdToSubNodeMaxDistance, Map<String, List<TopologyNodeSimplify>> resIdToSubNode,
            Queue<TopologyNodeSimplify> queue) {
        while (!queue.isEmpty()) {
            TopologyNodeSimplify node = queue.poll();

            if (Objects.nonNull(node.getLevel())) {
                // A node without a child group is a leaf, so its branch ends here.
                List<TopologyNodeSimplify> subNodes = resIdToSubNode.get(node.getResId());
                if (CollectionUtils.isEmpty(subNodes)) {
                    continue;
                }

                // 重新给子节点排布坐标,计算当前层放大的比例
                // 上下左右的极值点的最大距离，取4个极值点间的最大距离，极值点间表示x最小值、x最大值、y最小值、y最大值的节点
                // 横纵坐标的最大差 / (2K+最大的距离) = 缩放的比例
                double scale = calcScale(subNodes, node, resIdToSubNodeMaxDistance, resIdToShortestDistance);

                // A lone child is put exactly on its parent, and the computed scale is not used
                // for it.
                if (subNodes.size() == 1) {
                    subNodes.get(0).setPosX(node.getPosX());
                    subNodes.get(0).setPosY(node.getPosY());
                } else {
                    subNodes.forEach(item -> {
                        // Coordinates shrink towards the origin and then shift by the parent's
                        // position. For example, with scale 5.5 a child at x = 55 becomes parentX
                        // + 10.
                        item.setPosX((item.getPosX()) / scale + node.getPosX());
                        item.setPosY((item.getPosY()) / scale + node.getPosY());
                    });
                }

                // 计算子节点坐标范围及各子节点的最近距离
                double maxX = -Double.MAX_VALUE;
                // The bounds start at opposite extremes so the first child sets all four of them;
                // they are read after rescaling, so they describe the new layout.
                double minX = Double.MAX_VALUE;
                double maxY = -Double.MAX_VALUE;
                double minY = Double.MAX_VALUE;

                for (TopologyNodeSimplify subNode : subNodes) {
                    maxX = Math.max(maxX, subNode.getPosX());
                    minX = Math.min(minX, subNode.getPosX());
                    maxY = Math.max(maxY, subNode.getPosY());
                    minY = Math.min(minY, subNode.getPosY());

                    // The nearest distance is measured on the rescaled positions. A lone child
                    // would leave Double.MAX_VALUE here, which is why it inherits its parent's
                    // distance instead.
                    double minDistance = Double.MAX_VALUE;
                    for (TopologyNodeSimplify innerNode : subNodes) {
                        if (!subNode.getResId().equals(innerNode.getResId())) {
                            minDistance = Math.min(
                                    minDistance,
                                    getTwoNodeDistance(subNode, innerNode));
                        }
                    }

                    // 如果subnode只有一个节点也存在map里，使得保存关系
                    resIdToShortestDistance.put(subNode.getResId(),
                            (subNodes.size() == 1) ?
                                    resIdToShortestDistance.get(node.getResId()) :
                                    Double.valueOf(minDistance));
                }

                for (TopologyNodeSimplify subNode : subNodes) {
                    // Each child's level is one more than its parent's, so the level-1 top layer
                    // gives 2, 3, ... going down.
                    subNode.setLevel(node.getLevel() + 1);
                    // 上一层节点宽度/2+(父节点X坐标-上一层节点坐标)
                    double centralX = (minX + maxX) / HALF_NUM;
                    double centralY = (minY + maxY) / HALF_NUM;

                    // The bounds were fixed before this loop, so every child moves by the same
                    // offset, placing the box centre on the parent. For example, with minX =
                    // parentX + 2 and maxX = parentX + 10, centralX is parentX + 6 and each child
                    // moves 6 to the left.
                    subNode.setPosX(subNode.getPosX() - (centralX - node.getPosX()));
                    subNode.setPosY(subNode.getPosY() - (centralY - node.getPosY()));
                }

                // Children are enqueued only after their final positions are set, because their
                // own children are later placed relative to these coordinates.
                queue.addAll(subNodes);
            } else {
                LOGGER.info("[correctCoordinate] node {} level should not be null: ", node.getResId());
            }
        }
    }

    /**
     * Finds the topmost, bottommost, leftmost and rightmost children; strict comparisons keep the
     * earliest child on ties. The padding is the largest nearest-neighbour distance among those
     * four. The result is (group spread + padding) / parent's nearest-sibling distance. For
     * example, a spread of 100, padding of 10 and a parent distance of 20 give 5.5.
     */
    private static double calcScale(List<TopologyNodeSimplify> subNodes, TopologyNodeSimplify node,
            Map<String, Double> resIdToSubNodeMaxDistance,
            Map<String, Double> resIdToShortestDistance) {
        TopologyNodeSimplify upEdgeNode = subNodes.get(0);
        TopologyNodeSimplify downEdgeNode = subNodes.get(0);
        TopologyNodeSimplify leftEdgeNode = subNodes.get(0);
        TopologyNodeSimplify rightEdgeNode = subNodes.get(0);

        Map<String, Double> resIdToMinDistance = new HashMap<>(subNodes.size());
        for (TopologyNodeSimplify subNode : subNodes) {
            if (subNode.getPosY() > upEdgeNode.getPosY()) {
                upEdgeNode = subNode;
            }
            if (subNode.getPosY() < downEdgeNode.getPosY()) {
                downEdgeNode = subNode;
            }
            if (subNode.getPosX() < leftEdgeNode.getPosX()) {
                leftEdgeNode = subNode;
            }
            if (subNode.getPosX() > rightEdgeNode.getPosX()) {
                rightEdgeNode = subNode;
            }

            double minDistance = Double.MAX_VALUE;
            for (TopologyNodeSimplify innerNode : subNodes) {
                if (!subNode.getResId().equals(innerNode.getResId())) {
                    minDistance = Math.min(
                            minDistance,
                            getTwoNodeDistance(subNode, innerNode));
                }
            }

            resIdToMinDistance.put(subNode.getResId(), minDistance);
        }

        double paddingDistance = Math.max(
                Math.max(resIdToMinDistance.get(upEdgeNode.getResId()),
                        resIdToMinDistance.get(downEdgeNode.getResId())),
                Math.max(resIdToMinDistance.get(leftEdgeNode.getResId()),
                        resIdToMinDistance.get(rightEdgeNode.getResId())));
        double shortestDistance = resIdToShortestDistance.get(node.getResId());
        // A parent distance of zero or below, or the MAX_VALUE left for a parent with no sibling,
        // would give a useless divisor, so 1 is returned and the children keep their scale.
        if (shortestDistance <= 0 || shortestDistance == Double.MAX_VALUE) {
            return 1;
        }
        double scale = (resIdToSubNodeMaxDistance.get(node.getResId()) + paddingDistance) / shortestDistance;
        // Any result that is not positive or not finite also falls back to 1, so callers never
        // divide by zero or by infinity.
        return (scale > 0 && Double.isFinite(scale)) ? scale : 1;
    }

    /**
     * Plain Euclidean distance in the x/y plane.
     */
    private static double getTwoNodeDistance(TopologyNodeSimplify leftNode, TopologyNodeSimplify rightNode) {
        return Math.sqrt(Math.pow(leftNode.getPosX() - rightNode.getPosX(), SQUARE) + Math
                .pow(leftNode.getPosY() - rightNode.getPosY(), SQUARE));
    }
}
