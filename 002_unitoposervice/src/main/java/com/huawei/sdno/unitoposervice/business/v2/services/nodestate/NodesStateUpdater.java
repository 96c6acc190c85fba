/*
 * Derives an operational status for container nodes from their children and writes the results
 * through the view DAO. calculateSubnetState recurses into container children, appends one status
 * entry per computed node to a shared list, and returns that node's status. The public calculate
 * recomputes one subtree and writes only entries whose status differs from the cached node.
 * calculateParent also recomputes every ancestor reachable through parent links and writes the
 * whole list unfiltered. Both entry points rebuild the shared viewDao field for the chosen view
 * before any query.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.nodestate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.base.NodeBaseUpdater;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * NodesStateUpdater
 *
 */
public class NodesStateUpdater extends NodeBaseUpdater {

    public NodesStateUpdater(UniTopoViewDaoFactory daoFactory) {
        super(daoFactory);
    }

    /**
     * Down outranks unknown, and unknown outranks up; for example, children reporting up, unknown
     * and down give down, while up and unknown give unknown.
     */
    private static String getSubnetState(boolean existDown, boolean existUnknown) {
        String subnetState = "up";
        if (existDown) {
            subnetState = "down";
        } else if (existUnknown) {
            subnetState = "unknown";
        }
        return subnetState;
    }

    /**
     * Calculate all SubState, update all SubState.
     *
     * @param superResID The UniTopoSuperNodePO resId.
     * @throws ServiceException ServiceException
     */
    public void calculate(String superResID, TopoViewEnum topoViewEnum) throws ServiceException {
        viewDao = factory.build(topoViewEnum);
        List<UniTopoSuperNodePO> statesToUpdate = new ArrayList<>();
        calculateSubnetState(superResID, statesToUpdate, viewDao);
        updateStatusNode(statesToUpdate);
    }

    private void updateStatusNode(List<UniTopoSuperNodePO> statesToUpdate) throws ServiceException {
        List<UniTopoSuperNodePO> needUpdatePOs = new ArrayList<>();
        for (UniTopoSuperNodePO nodePO : statesToUpdate) {
            UniTopoSuperNodePO cacheNode = nodeCache.get(nodePO.getInvObjResId());
            // An entry is written when no cached node exists for the id or when the cached status
            // differs, with two nulls comparing equal.
            if (cacheNode == null || ObjectUtils.notEqual(cacheNode.getOperStatus(), nodePO.getOperStatus())) {
                needUpdatePOs.add(nodePO);
            }
        }
        if (CollectionUtils.isNotEmpty(needUpdatePOs)) {
            viewDao.update(needUpdatePOs);
        }
    }

    /**
     * Calculate subState, then walk up the parent chain and update all collected states.
     *
     * @param superResID The UniTopoSuperNodePO resId.
     * @throws ServiceException ServiceException
     */
    public void calculateParent(String superResID, TopoViewEnum topoViewEnum) throws ServiceException {
        viewDao = factory.build(topoViewEnum);
        List<UniTopoSuperNodePO> statesToUpdate = new ArrayList<>();
        calculateSubnetState(superResID, statesToUpdate, viewDao);
        // Ancestors are recomputed after the subtree, and each ancestor's recursion re-derives its
        // container children, so those subtrees are computed and queued again.
        calculateParentState(superResID, statesToUpdate, viewDao);
        viewDao.update(statesToUpdate);
    }

    private void calculateParentState(String subNetResId, List<UniTopoSuperNodePO> statesToUpdate,
                                      UniTopoViewAbstractrDao viewDao) throws ServiceException {
        // Every parent is walked, not just one, so an ancestor reachable through two parents is
        // computed and queued once per path; an empty parent list ends the climb.
        List<String> parentIdList = viewDao.queryParentIDByChild(subNetResId);
        for (String parentId : parentIdList) {
            calculateSubnetState(parentId, statesToUpdate, viewDao);
            calculateParentState(parentId, statesToUpdate, viewDao);
        }
    }

    private String calculateSubnetState(String superResID, List<UniTopoSuperNodePO> statesToUpdate,
                                        UniTopoViewAbstractrDao viewDao) throws ServiceException {
        // If the node is an NE or OLA, can't calculate its SubState, just return its state.
        UniTopoSuperNodePO superNode = getNode(superResID);
        // Unlike a container node, an NE or OLA adds no entry to the list.
        if (NodeTypeEnum.isNeOrOla(superNode.getNodeType())) {
            return superNode.getOperStatus();
        }

        List<String> childrenIDs = viewDao.queryChildsByParentID(superResID);
        List<UniTopoSuperNodePO> childrenNodes = getNodes(childrenIDs);
        boolean existDown = false;
        boolean existUnknown = false;
        if (CollectionUtils.isNotEmpty(childrenNodes)) {
            for (UniTopoSuperNodePO node : childrenNodes) {
                // Skips a child that is the node itself; as a container it would otherwise recurse
                // into itself without end.
                if (superResID.equals(node.getInvObjResId())) {
                    continue;
                }
                String nodeState = node.getOperStatus();
                // Container children are recomputed rather than trusted, and their entries are
                // queued too; other children use their stored status.
                if (NodeTypeEnum.isContainer(node.getNodeType())) {
                    nodeState = calculateSubnetState(node.getInvObjResId(), statesToUpdate, viewDao);
                }
                // Unknown is checked first, so a child counts as either unknown or down, never
                // both.
                if (isUnknownState(nodeState)) {
                    existUnknown = true;
                    continue;
                }
                if ("down".equals(nodeState)) {
                    existDown = true;
                }
            }
            childrenNodes.clear();
        }
        // A node with no children, or whose only child is itself, gets up.
        String subnetState = getSubnetState(existDown, existUnknown);
        statesToUpdate.add(buildUpdatePO(superResID, subnetState));
        return subnetState;
    }

    /**
     * A null or empty status is treated the same as unknown.
     */
    private boolean isUnknownState(String nodeState) {
        return StringUtils.isEmpty(nodeState)
                || "unknown".equals(nodeState);
    }

    /**
     * Carries only the resource id and the status, leaving every other field unset.
     */
    private UniTopoSuperNodePO buildUpdatePO(String resId, String operState) {
        UniTopoSuperNodePO status = new UniTopoSuperNodePO();
        status.setInvObjResId(resId);
        status.setOperStatus(operState);
        return status;
    }
}
