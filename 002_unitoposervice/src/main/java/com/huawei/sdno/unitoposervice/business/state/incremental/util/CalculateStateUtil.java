package com.huawei.sdno.unitoposervice.business.state.incremental.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 *
 * incremental calculate node operate state
 *
 **/
public final class CalculateStateUtil {

    private CalculateStateUtil() {

    }

    /**
     * calculate child node status Impact on the parent node
     *
     * @param currentStatus current status of parent node
     * @param childObjStatus child node of status
     * @return super nodes operate status
     */
    public static String calStateWithChildStatus(String currentStatus, String childObjStatus) {
        // A down child forces down and unknown forces unknown unless the parent is already down; any
        // other child status, including null, leaves the parent status unchanged, so down outranks
        // unknown.
        if ("down".equalsIgnoreCase(childObjStatus)) {
            return "down";
        } else if ("unknown".equalsIgnoreCase(childObjStatus) && !"down".equalsIgnoreCase(currentStatus)) {
            return "unknown";
        }
        return currentStatus;
    }

    /**
     * get calculated operate state node
     *
     * @param parentId parent
     * @param parentOperateState parent status
     * @param childOperateState child status
     * @return node with the new operate state, or null if the parent state does not change
     */
    public static UniTopoSuperNodePO getCalculatedOperateStateNode(String parentId, String parentOperateState,
        String childOperateState) {
        // An empty parent status takes the child status as it is, even one like "up" that
        // calStateWithChildStatus would not pass on.
        if (StringUtils.isEmpty(parentOperateState)
            && StringUtils.isNotEmpty(childOperateState)) {
            return new UniTopoSuperNodePO(parentId, childOperateState);
        }

        String newSubnetOperateState = calStateWithChildStatus(parentOperateState, childOperateState);
        // Returning null when nothing changes is what ends the upward recursion in
        // incrementalCalculateParenState.
        if (!StringUtils.isEmpty(newSubnetOperateState)
            && !newSubnetOperateState.equals(parentOperateState)) {
            return new UniTopoSuperNodePO(parentId, newSubnetOperateState);
        }
        return null;
    }

    /**
     * update parent node status
     *
     * @param childs all child nodes
     * @param dao {@link UniTopoViewAbstractrDao}
     * @throws ServiceException if querying or updating the nodes fails
     */
    public static void incrementalCalculateParenState(List<UniTopoSuperNodePO> childs, UniTopoViewAbstractrDao dao)
            throws ServiceException {
        if (CollectionUtils.isEmpty(childs)) {
            return;
        }
        // If the same child id appears twice, the first status wins; a null status here makes
        // toMap throw.
        Map<String, String> childStates = childs.stream().collect(
                Collectors.toMap(UniTopoSuperNodePO::getInvObjResId, UniTopoSuperNodePO::getOperStatus, (v1, v2) -> v1));
        List<String> childIds = getNodeIds(childs);
        List<UniTopoSuperNodePO> parentNodes = dao.queryParentByChildResIds(childIds);
        List<UniTopoSuperNodePO> modifyNodes = parentNodes.parallelStream().map(parentNode -> {
            // A parent whose child id is missing from the map gets a null child state and so stays
            // as it is.
            String childState = childStates.get(parentNode.getChildResId());
            return getCalculatedOperateStateNode(parentNode.getInvObjResId(), parentNode.getOperStatus(), childState);
        }).filter(Objects::nonNull).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(modifyNodes)) {
            // Parents are stored before recursing, so the next level reads the statuses just
            // written, and each changed parent then acts as a child one level up.
            dao.updateOperateState(modifyNodes);
            // Recursion stops only when no parent changes; each level changes a parent only to
            // down or unknown, so a chain ends once its ancestors hold the same status.
            incrementalCalculateParenState(modifyNodes, dao);
        }
    }

    private static List<String> getNodeIds(List<UniTopoSuperNodePO> subnets) {
        return subnets.parallelStream()
            .map(UniTopoSuperNodePO::getInvObjResId).collect(Collectors.toList());
    }
}
