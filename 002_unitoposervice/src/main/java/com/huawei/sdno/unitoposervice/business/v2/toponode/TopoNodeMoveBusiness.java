/*
 * Moves a set of topology nodes from one parent subnet to another, or to or from the root, inside
 * a single transaction. The public moveNodes loads the nodes and both parents, rejects any that
 * are missing, and fills an operation-log object with the node list and the origin and target
 * parent names, using the root name when a parent id is empty. It calls the private moveNodes only
 * when the parent really changes. That method adds child relations under the target, deletes those
 * under the origin, and then publishes subnet change events so listeners learn of the removal and
 * the addition.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.proxy.operlog.annotation.OperLogMethod;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetAction;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeData;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeEvent;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.model.ActionInfo;
import com.huawei.sdno.unitoposervice.model.NodeAction;
import com.huawei.sdno.unitoposervice.securitylog.model.TopoNodeActionForLog;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEvent;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class TopoNodeMoveBusiness {

    /**
     * Builds the view-specific DAO; both moveNodes overloads ask it for the DAO of the request's
     * view type.
     */
    @Autowired
    private UniTopoViewDaoFactory factory;

    /**
     * Any exception, checked ServiceException included, rolls back the relation inserts and
     * deletes made below. The context parameter is not read in this body.
     */
    @Transactional(rollbackFor = Exception.class)
    @OperLogMethod(sourceClass = TopoNodeActionForLog.class)
    public void moveNodes(HttpContext context, ActionInfo moveInfo) throws ServiceException {
        UniTopoViewAbstractrDao dao = factory.build(moveInfo.getViewType());
        List<String> nodeResIdsToMove = getNodes(moveInfo);
        List<UniTopoSuperNodePO> nodesToMove = dao.queryNodesByResIds(nodeResIdsToMove, false);
        // Fails with "Invalid param" when fewer nodes come back than ids were asked for, so the
        // requested ids must match stored nodes before anything is changed.
        checkNodeExist(nodeResIdsToMove, nodesToMove);

        // The log object is filled in before any change; the annotation on this method names its
        // class as the log source.
        TopoNodeActionForLog log = new TopoNodeActionForLog();
        log.setTargetNodeType(moveInfo);
        log.buildTopoNodeForLogs(nodesToMove);

        String originParentInsId = moveInfo.getOriginParentInsId();
        // An empty origin id means the nodes currently sit under the root, so the root name is
        // logged instead of a looked-up parent name.
        if (StringUtils.isNotEmpty(originParentInsId)) {
            Optional<UniTopoSuperNodePO> originParents =
                    dao.queryNodeByResIdWithoutThrow(originParentInsId, false);
            // A missing origin parent throws, so the move stops before any relation is changed.
            checkNodeExist(originParents);
            UniTopoSuperNodePO originParent = originParents.get();
            log.setOriginParentNodeName(originParent.getName());
        } else {
            log.setOriginParentNodeName(NodeTypeEnum.ROOT.getName());
        }

        String targetParentInsId = moveInfo.getTargetParentInsId();
        if (StringUtils.isNotEmpty(targetParentInsId)) {
            Optional<UniTopoSuperNodePO> targetParents =
                    dao.queryNodeByResIdWithoutThrow(targetParentInsId, false);
            checkNodeExist(targetParents);
            UniTopoSuperNodePO targetParent = targetParents.get();
            log.setTargetParentNodeName(targetParent.getName());
            // When target and origin are the same, only the log is produced and no relation or
            // event is touched.
            if (!targetParentInsId.equals(originParentInsId)) {
                moveNodes(moveInfo, nodesToMove, targetParent);
            }
        } else {
            // 移动至根节点触发本事件
            log.setTargetParentNodeName(NodeTypeEnum.ROOT.getName());
            // A move to the root with a null origin is treated as root to root and skipped; an
            // empty but non-null origin still reaches the private method, which then neither
            // inserts nor deletes a relation but does publish the add event.
            if (originParentInsId != null) {
                moveNodes(moveInfo, nodesToMove, null);
            }
        }
    }

    /**
     * Performs the actual re-parenting: new relations are inserted before the old ones are
     * removed, and when targetParent is null (a move to the root) no relation is inserted, so the
     * nodes are only detached from the origin.
     */
    private void moveNodes(ActionInfo moveInfo, List<UniTopoSuperNodePO> nodesToMove,
            UniTopoSuperNodePO targetParent) throws ServiceException {
        String originParentInsId = moveInfo.getOriginParentInsId();
        TopoViewEnum viewEnum = TopoViewEnum.load(moveInfo.getViewType());
        UniTopoViewAbstractrDao dao = factory.build(viewEnum);
        if (Objects.nonNull(targetParent)) {
            List<UniTopoNodeRelationPO> relations = appendRelation(nodesToMove, targetParent);
            dao.batchInsertRelationPO(relations);
        }

        List<String> nodeIds = UniTopoSuperNodePO.getResIds(nodesToMove);
        if (StringUtils.isNotEmpty(originParentInsId)) {
            dao.deleteRelations(Collections.singletonList(originParentInsId), nodeIds);
        }

        // Moved nodes sit one level below their new parent, or at level 0 under the root; for
        // example, a target at tree level 2 gives level 3.
        pubEvents(moveInfo, originParentInsId, viewEnum, nodeIds,
                Objects.nonNull(targetParent) ? targetParent.getTreeLevel() + 1 : 0);
    }

    // 推送拓扑子网变更事件
    private void pubEvents(ActionInfo moveInfo, String originParentInsId, TopoViewEnum viewEnum,
            List<String> nodeIds, int treeLevel) {
        ApplicationEvent event;
        // The delete event is sent only when there was an origin parent, and always before the add
        // event, so listeners see the nodes leave the old subnet before they join the new one.
        if (StringUtils.isNotEmpty(originParentInsId)) {
            SubnetChangeData changeData = new SubnetChangeData();
            changeData.setParentSubnetId(originParentInsId);
            changeData.setNodeIds(nodeIds);
            changeData.setAction(SubnetAction.DELETE_NODES);
            changeData.setViewType(viewEnum);
            event = new SubnetChangeEvent(changeData);
            SpringContextUtil.getApplicationContext().publishEvent(event);
        }

        // The add event is always sent; for a move to the root its parent id is the empty or null
        // target id, and its tree level is the value computed by the caller.
        String targetParentInsId = moveInfo.getTargetParentInsId();
        SubnetChangeData changeData = new SubnetChangeData();
        changeData.setParentSubnetId(targetParentInsId);
        changeData.setNodeIds(nodeIds);
        changeData.setAction(SubnetAction.ADD_NODES);
        changeData.setViewType(viewEnum);
        changeData.setTreeLevel(treeLevel);
        event = new SubnetChangeEvent(changeData);
        SpringContextUtil.getApplicationContext().publishEvent(event);
    }

    /**
     * Builds one relation per moved node, linking the target parent's type and resource id to the
     * node's type and resource id.
     */
    private List<UniTopoNodeRelationPO> appendRelation(List<UniTopoSuperNodePO> nodesToMove,
            UniTopoSuperNodePO targetParent) {
        return nodesToMove.stream().map(nodeToMove -> {
            UniTopoNodeRelationPO relationPO = new UniTopoNodeRelationPO();
            relationPO.setParentNodeType(targetParent.getNodeType());
            relationPO.setParentNodeResID(targetParent.getInvObjResId());
            relationPO.setChildNodeType(nodeToMove.getNodeType());
            relationPO.setChildNodeResID(nodeToMove.getInvObjResId());
            return relationPO;
        }).collect(Collectors.toList());
    }

    private void checkNodeExist(List<String> nodeResIdsToMove, List<UniTopoSuperNodePO> nodesToMove)
            throws ServiceException {
        // 检查节点是否存在
        if (nodeResIdsToMove.size() > nodesToMove.size()) {
            throw new ServiceException("Invalid param");
        }
    }

    /**
     * Used for both the origin and the target parent lookup, so the same "Invalid source node"
     * message also covers a missing target.
     */
    private void checkNodeExist(Optional<UniTopoSuperNodePO> nodePO) throws ServiceException {
        if (!nodePO.isPresent()) {
            throw new ServiceException("Invalid source node");
        }
    }

    /**
     * Returns the instance ids of the node actions in their given order, or an empty list when
     * there are none; with no ids, the count check in moveNodes cannot fail.
     */
    private List<String> getNodes(ActionInfo moveInfo) {
        if (CollectionUtils.isEmpty(moveInfo.getNodeActions())) {
            return Lists.newArrayList();
        }
        return moveInfo.getNodeActions()
                .parallelStream()
                .map(NodeAction::getInstanceId)
                .collect(Collectors.toList());
    }
}
