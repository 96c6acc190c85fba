/*
 * Lays out the children of a topology node around that node's position, then repeats the layout
 * down through every subnet child. adjustNodesByParent measures how close the parent sits to its
 * siblings and passes that gap to doAdjustCoordinate. doAdjustCoordinate loads the parent's
 * children through the view DAO, shrinks them and centres them on the parent, and writes them
 * back. It then recalculates density for the parent and recurses into each subnet child with a gap
 * of its own. The gap is a size budget: the children end up no wider than it (or DEFAULT_DISTANCE
 * when it is zero), so each deeper level shrinks in turn.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.coordinate.coordinateallocator;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.SubNetDensityCalculator;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 物理布局
 */
@Component
public class PhyAutoAdjustService {
    private static final Logger LOGGER = LoggerFactory.getLogger(PhyAutoAdjustService.class);
    /**
     * Exponent passed to Math.pow when calcNodeDistance squares the coordinate differences.
     */
    private static final int SQUARE = 2;

    /**
     * Divisor that turns the sum of a bounding box's minimum and maximum into its midpoint.
     */
    private static final int HALF_NUM = 2;

    /**
     * Upper bound and fallback for every nearest-neighbour gap: getMinDistance starts from it and
     * returns it for a node without coordinates, and calcScale uses it when the gap is zero.
     */
    private static final double DEFAULT_DISTANCE = 5000;

    @Autowired
    private UniTopoViewDaoFactory factory;

    @Autowired
    private SubNetDensityCalculator densityCalculator;

    /**
     * adjust nodes around parent
     *
     * @param viewType viewType
     * @param subNodes subNodes
     * @param parent   parent
     * @return return
     * @throws ServiceException if failed
     */
    public UniTopoSuperNodePO adjustNodesByParent(TopoViewEnum viewType, List<UniTopoSuperNodePO> subNodes,
            UniTopoSuperNodePO parent)
            throws ServiceException {
        // Nearest distance from the parent to any other node in subNodes, capped at
        // DEFAULT_DISTANCE; it becomes the budget for how widely the parent's own children may
        // spread.
        double minDistance = getMinDistance(subNodes, parent);
        doAdjustCoordinate(viewType, minDistance, parent);
        return parent;
    }

    private void doAdjustCoordinate(TopoViewEnum topoViewEnum, double minDistance, UniTopoSuperNodePO currentNode)
            throws ServiceException {
        String currentResId = currentNode.getInvObjResId();
        UniTopoViewAbstractrDao viewDao = factory.build(topoViewEnum);
        List<String> childIds = viewDao.queryChildsByParentID(currentResId);
        List<UniTopoSuperNodePO> subNodes = viewDao.queryNodesByResIds(childIds);

        // Children lacking an x or y value are dropped before any distance is measured, because
        // calcNodeDistance unboxes both coordinates; dropped children are neither moved nor
        // written back.
        subNodes.removeIf(node -> isInvalidCoordinate(node.getXAxis(), node.getYAxis()));

        if (CollectionUtils.isEmpty(subNodes)) {
            LOGGER.warn("Warning, cannot find validate node in {}.", currentResId);
            return;
        }
        // Largest pairwise distance among the remaining children, i.e. the current diameter of the
        // group; it is 0 when only one child remains.
        double maxDistance = calcMaxDistance(subNodes);

        // step 3, translate and scale node coordinate
        transAndScaleNodeCoordinate(currentNode, subNodes, maxDistance, minDistance);

        // step 4, update sub nodes coordinate info
        updateCoordinateToDB(subNodes, topoViewEnum);

        // Density is recalculated only after the new child coordinates are stored, and only for
        // the current node; a subnet child gets its own recalculation when the recursion reaches
        // it and finds positioned children under it.
        densityCalculator.calcDensity(Collections.singletonList(currentNode.getInvObjResId()), topoViewEnum);

        List<UniTopoSuperNodePO> nets = getSubnetNodes(subNodes);
        if (CollectionUtils.isEmpty(nets)) {
            LOGGER.warn("No subnet found, adjust coordinate end.");
            return;
        }

        // Each subnet's gap is measured against its siblings' new, already scaled and centred
        // positions.
        Map<String, Double> subNodeMinDistanceMap = new HashMap<>();
        // 只有一个sub node时，沿用父节点的最小距离
        if (subNodes.size() == 1) {
            // A lone child has no sibling, so getMinDistance would just return DEFAULT_DISTANCE;
            // passing the parent's gap on keeps the nesting shrinking.
            nets.forEach(net -> subNodeMinDistanceMap.put(net.getInvObjResId(), minDistance));
        } else {
            nets.forEach(net -> subNodeMinDistanceMap.put(net.getInvObjResId(), getMinDistance(subNodes, net)));
        }

        for (UniTopoSuperNodePO net: nets) {
            // Depth-first: each subnet's whole subtree is laid out and saved before the next
            // sibling subnet starts; the recursion ends at nodes with no positioned children or no
            // subnet children.
            doAdjustCoordinate(topoViewEnum, subNodeMinDistanceMap.get(net.getInvObjResId()), net);
        }
    }

    private void transAndScaleNodeCoordinate(UniTopoSuperNodePO currentNode, List<UniTopoSuperNodePO> subNodes,
            double maxDistance, double subNodeMinDistance) {
        double scale = calcScale(subNodes, maxDistance, subNodeMinDistance);

        // A single child is placed exactly on the parent, so the scale computed above goes unused
        // and the centring below shifts by zero.
        if (subNodes.size() == 1) {
            subNodes.get(0).setXAxis(currentNode.getXAxis());
            subNodes.get(0).setYAxis(currentNode.getYAxis());
        } else {
            subNodes.forEach(item -> {
                // Dividing by scale shrinks the layout about the origin; the final positions do
                // not depend on the added parent offset, because the centring pass below moves the
                // box midpoint onto the parent wherever the box starts.
                item.setXAxis(item.getXAxis() / scale + currentNode.getXAxis());
                item.setYAxis(item.getYAxis() / scale + currentNode.getYAxis());
            });
        }

        // Bounding box of the scaled children; starting from the extreme double values lets the
        // first child set every bound.
        double maxX = -Double.MAX_VALUE;
        double minX = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        for (UniTopoSuperNodePO subNode : subNodes) {
            maxX = Math.max(maxX, subNode.getXAxis());
            minX = Math.min(minX, subNode.getXAxis());
            maxY = Math.max(maxY, subNode.getYAxis());
            minY = Math.min(minY, subNode.getYAxis());
        }

        double centralX = (minX + maxX) / HALF_NUM;
        double centralY = (minY + maxY) / HALF_NUM;
        // Example: children at (0,0) and (100,0) with budget 50 give hMax 100, padding 100 and
        // scale 4, so they end up 25 apart; with the parent at (1000,1000) the midpoint is
        // (1012.5,1000), and a shift of (12.5,0) leaves them at (987.5,1000) and (1012.5,1000).
        double posX = centralX - currentNode.getXAxis();
        double posY = centralY - currentNode.getYAxis();
        for (UniTopoSuperNodePO subNode : subNodes) {
            subNode.setXAxis(subNode.getXAxis() - posX);
            subNode.setYAxis(subNode.getYAxis() - posY);
        }
    }

    /**
     * calculate scale of nodes
     *
     * @param subNodes     subNodes
     * @param hMax         hMax
     * @param subNodeMinDistance hMin
     * @return scale
     */
    private double calcScale(List<UniTopoSuperNodePO> subNodes, double hMax, double subNodeMinDistance) {
        // Finds the topmost, bottommost, leftmost and rightmost children; on a tie the earlier one
        // in the list is kept.
        UniTopoSuperNodePO upEdgeNode = subNodes.get(0);
        UniTopoSuperNodePO downEdgeNode = subNodes.get(0);
        UniTopoSuperNodePO leftEdgeNode = subNodes.get(0);
        UniTopoSuperNodePO rightEdgeNode = subNodes.get(0);
        for (UniTopoSuperNodePO subNode : subNodes) {
            if (subNode.getYAxis() > upEdgeNode.getYAxis()) {
                upEdgeNode = subNode;
            }
            if (subNode.getYAxis() < downEdgeNode.getYAxis()) {
                downEdgeNode = subNode;
            }
            if (subNode.getXAxis() < leftEdgeNode.getXAxis()) {
                leftEdgeNode = subNode;
            }
            if (subNode.getXAxis() > rightEdgeNode.getXAxis()) {
                rightEdgeNode = subNode;
            }
        }

        double upDownMaxDistance =
                Math.max(getMinDistance(subNodes, upEdgeNode), getMinDistance(subNodes, downEdgeNode));
        double leftRightMaxDistance =
                Math.max(getMinDistance(subNodes, leftEdgeNode), getMinDistance(subNodes, rightEdgeNode));
        // Padding is the largest nearest-neighbour gap among those four edge children, so widely
        // spaced outer nodes shrink the layout more.
        double paddingDistance = Math.max(upDownMaxDistance, leftRightMaxDistance);

        // Zero subNodeMinDistance, which happens when two siblings share a point, falls back to
        // DEFAULT_DISTANCE.
        double targetDistance = subNodeMinDistance > 0 ? subNodeMinDistance : DEFAULT_DISTANCE;
        // Dividing the coordinates by this value makes the group's diameter hMax * target / (hMax
        // + padding), which is never more than target.
        return (hMax + paddingDistance) / targetDistance;
    }

    private boolean isInvalidCoordinate(Double xAxis, Double yAxis) {
        // True when either coordinate is null; values are not range-checked here.
        return Objects.isNull(xAxis) || Objects.isNull(yAxis);
    }

    /**
     * calculate min distance from given node to other nodes
     *
     * @param nodes  nodes
     * @param nodeDo node
     * @return min distance
     */
    private double getMinDistance(List<UniTopoSuperNodePO> nodes, UniTopoSuperNodePO nodeDo) {
        // A node without coordinates cannot be measured, so it gets the default gap.
        if (Objects.isNull(nodeDo.getYAxis()) || Objects.isNull(nodeDo.getXAxis())) {
            return DEFAULT_DISTANCE;
        }
        double minDistance = DEFAULT_DISTANCE;
        for (UniTopoSuperNodePO targetDo : nodes) {
            // The node itself is skipped by resource id, compared case-insensitively, so the list
            // may contain it; another node at the exact same position still counts and gives a gap
            // of 0.
            if (nodeDo.getInvObjResId().equalsIgnoreCase(targetDo.getInvObjResId())) {
                continue;
            }
            if (Objects.isNull(targetDo.getYAxis()) || Objects.isNull(targetDo.getXAxis())) {
                continue;
            }

            // Starting at DEFAULT_DISTANCE caps the result: a node whose closest neighbour is
            // farther away, or that has no measurable neighbour, reports DEFAULT_DISTANCE.
            minDistance = Math.min(minDistance, calcNodeDistance(nodeDo, targetDo));
        }

        return minDistance;

    }

    private List<UniTopoSuperNodePO> getSubnetNodes(List<UniTopoSuperNodePO> nodes) {
        return nodes.stream().filter(node -> NodeTypeEnum.isSubnet(node.getNodeType())).collect(Collectors.toList());
    }

    private double calcMaxDistance(List<UniTopoSuperNodePO> nodes) {
        // Compares every ordered pair, self included, which costs quadratic time; self-pairs
        // contribute 0, so a single node yields 0.
        double maxSubNodeDistance = 0;
        for (UniTopoSuperNodePO tmpNode : nodes) {
            for (UniTopoSuperNodePO innerNode : nodes) {
                maxSubNodeDistance = Math.max(maxSubNodeDistance, calcNodeDistance(tmpNode, innerNode));
            }
        }
        return maxSubNodeDistance;
    }

    private double calcNodeDistance(UniTopoSuperNodePO leftNode, UniTopoSuperNodePO rightNode) {
        // Plain Euclidean distance; both nodes need non-null coordinates because the Double values
        // are unboxed.
        return Math.sqrt(Math.pow((leftNode.getXAxis() - rightNode.getXAxis()), SQUARE) + Math
                .pow((leftNode.getYAxis() - rightNode.getYAxis()), SQUARE));
    }

    /**
     * 更新数据库
     *
     * @param nodes          nodes
     * @param topoViewEnum   topoViewEnum
     * @throws ServiceException if failed
     */
    private void updateCoordinateToDB(List<UniTopoSuperNodePO> nodes, TopoViewEnum topoViewEnum)
            throws ServiceException {
        // Empty input writes nothing and skips building a DAO.
        if (CollectionUtils.isEmpty(nodes)) {
            LOGGER.info("[updateCoordinateToDB] allCoordinateData is empty or null");
            return;
        }
        UniTopoViewAbstractrDao viewDao = factory.build(topoViewEnum);
        viewDao.updateAttribute(nodes);
    }
}
