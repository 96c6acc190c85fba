/*
 * Copies a node and its whole descendant tree from the controller-view topology into the
 * network-view topology. The copy can optionally hang under a target parent. The outer method
 * first rejects the request while a full sync holds its mutex. It then runs the copy in a
 * transactional inner method and publishes the SubnetChangeEvent that the inner method returns.
 * Inside the transaction, relations are copied in batches together with the nodes they point to,
 * and the entry node is saved in its own step. Children without coordinates are then placed
 * recursively around their parent.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ExceptionArgs;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.exception.ExceptionMgr;
import com.huawei.netmatrix.unicbb.exception.customexception.CommonServiceException;
import com.huawei.netmatrix.unicbb.exception.exceptionparam.BadReqExceptionParam;
import com.huawei.netmatrix.unicbb.proxy.operlog.annotation.OperLogMethod;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetAction;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeData;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeEvent;
import com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.builder.UniTopoNodeRealtionBuilder;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.model.ActionInfo;
import com.huawei.sdno.unitoposervice.securitylog.model.TopoNodeActionForLog;
import com.huawei.sdno.unitoposervice.util.DistributedMutex;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * <节点复制到层级拓扑图业务><br>
 */
@Component
public class TopoNodeDuplicateBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoNodeDuplicateBusiness.class);

    // 批量操作数据库时，每批的数量
    private static final int NUM_PER_DB_OPERATION = 1000;

    /**
     * Builds one DAO per view; the controller view is the source and the network view is the
     * destination.
     */
    @Autowired
    private UniTopoViewDaoFactory factory;

    @Autowired
    private SiteCoordinateAllocator siteCoordinateAllocator;

    /**
     * 将拓扑图节点从控制域拓扑图复制到层级拓扑图
     *
     * @param context       上下文
     * @param copyInfo      复制内容
     * @param nodeToNetwork 复制的入口节点
     * @param userGroupIds  用户组织
     * @param log 操作日志
     * @throws ServiceException 复制异常，数据库访问异常
     */
    @OperLogMethod(sourceClass = TopoNodeActionForLog.class)
    public void duplicateNodeToNetwork(final HttpContext context, final ActionInfo copyInfo,
        final UniTopoSuperNodePO nodeToNetwork, final List<String> userGroupIds,final TopoNodeActionForLog log) throws ServiceException {
        preCheck();
        // The inner method is called through the Spring bean so that its @Transactional proxy
        // applies; a plain self-call would skip the proxy.
        SubnetChangeEvent event = SpringContextUtil.getBean(TopoNodeDuplicateBusiness.class)
            .duplicateNodeToNetworkInner(copyInfo, nodeToNetwork);
        // Publishing happens only after the inner call has returned. If the copy throws, nothing
        // is published.
        SpringContextUtil.getApplicationContext().publishEvent(event);
    }

    /**
     * rollbackFor = Exception.class also rolls back on checked exceptions such as
     * ServiceException, which Spring does not roll back by default.
     */
    @Transactional(rollbackFor = Exception.class)
    public SubnetChangeEvent duplicateNodeToNetworkInner(ActionInfo copyInfo, UniTopoSuperNodePO nodeToNetwork) throws ServiceException {
        UniTopoViewAbstractrDao ncdDao = factory.build(TopoViewEnum.CONTROLLER);
        UniTopoViewAbstractrDao networkDao = factory.build(TopoViewEnum.NETWORK);

        String targetParentResId = copyInfo.getTargetParentInsId();
        // An empty target id gives no parent, so the entry node is copied without a link above it.
        Optional<UniTopoSuperNodePO> targetParentOp = getTargetParent(networkDao, targetParentResId);

        // 获取所有数据的关联关系
        List<UniTopoNodeRelationPO> allRelations = getAllRelations(ncdDao, nodeToNetwork);

        // The relation linking the entry node to the target parent joins the descendant relations,
        // so it is saved in the last batch and also feeds the parent-to-child map built later.
        targetParentOp.ifPresent(targetParent -> {
            // 建立入口节点和目标节点的关联关系
            UniTopoNodeRelationPO relationPO = new UniTopoNodeRelationPO(nodeToNetwork, targetParent);
            allRelations.add(relationPO);
        });

        // 分批将数据复制到层级拓扑图
        List<List<UniTopoNodeRelationPO>> allRelationsSubLists = ListUtil.splitList(allRelations,
            NUM_PER_DB_OPERATION);
        List<UniTopoSuperNodePO> allNodesToNetwork = Lists.newArrayList();
        for (List<UniTopoNodeRelationPO> relations : allRelationsSubLists) {
            allNodesToNetwork.addAll(copyNodes(ncdDao, networkDao, relations));
        }

        // A controller-domain node type is stored as SUBNET in the network view. The change is
        // made on the passed-in object itself.
        if (NodeTypeEnum.isNcd(nodeToNetwork.getNodeType())) {
            nodeToNetwork.setNodeType(NodeTypeEnum.SUBNET.getValue());
        }

        // The entry node is saved on its own after the batches, with its possibly changed type.
        networkDao.insertOrUpdateNodeViewPO(Lists.newArrayList(nodeToNetwork));

        // 构建子节点和父节点关系
        allNodesToNetwork.add(nodeToNetwork);
        // Keyed by resource id, so a later node with the same id replaces an earlier one. The
        // entry node is added last, so its updated object wins.
        Map<String, UniTopoSuperNodePO> id2Node = new HashMap<>();
        allNodesToNetwork.forEach(temp -> {
            id2Node.put(temp.getInvObjResId(), temp);
        });
        // The map is built from every relation, including the target-parent link, and is rooted at
        // the entry node's id.
        Map<String, Set<String>> childMaps = UniTopoNodeRealtionBuilder.buildParentToChildMaps(
            nodeToNetwork.getInvObjResId(), allRelations);

        // 子节点的坐标计算
        updateSubnetTree(nodeToNetwork, id2Node, childMaps);

        // 构建子网拓扑变化事件
        return pubEvents(nodeToNetwork, targetParentOp);
    }

    /**
     * Reads the batch's child nodes from the controller view, then writes the relations first and
     * the nodes second into the network view. It returns the copied nodes for the coordinate step.
     */
    private List<UniTopoSuperNodePO> copyNodes(UniTopoViewAbstractrDao ncdDao, UniTopoViewAbstractrDao networkDao,
        List<UniTopoNodeRelationPO> allRelations) throws ServiceException {
        List<UniTopoSuperNodePO> allNodesToNetwork = getAllNodes(ncdDao, allRelations);

        // 保存关联关系到层级拓扑图
        networkDao.insertOrUpdateRelationPO(allRelations);

        // 保存节点到层级拓扑图
        networkDao.insertOrUpdateNodeViewPO(allNodesToNetwork);
        return allNodesToNetwork;
    }

    /**
     * Walks down from the entry node. A node without a valid physical coordinate stops the walk
     * for its whole subtree, because its children have no anchor point. Only children whose x and
     * y are both null are placed. Children that already have a position are left as they are and
     * are not descended into.
     */
    private void updateSubnetTree(UniTopoSuperNodePO nodeToNetwork, Map<String, UniTopoSuperNodePO> id2Node,
        Map<String, Set<String>> childMaps) {
        if (!nodeToNetwork.isValidCoordinate(CoordinateTypeEnum.PHYSICAL)) {
            return;
        }
        // A leaf has no entry in the map and yields an empty set, which ends the recursion.
        Set<String> childIds = childMaps.getOrDefault(nodeToNetwork.getInvObjResId(), new HashSet<>());
        // 获取尚无坐标的子节点
        List<UniTopoSuperNodePO> childs = childIds.stream()
            .map(id -> id2Node.get(id))
            .filter(Objects::nonNull)
            .filter(temp -> Objects.isNull(temp.getXAxis()) && Objects.isNull(temp.getYAxis()))
            .collect(Collectors.toList());

        // 计算子节点的坐标
        if (CollectionUtils.isNotEmpty(childs)) {
            // A failed allocation is only logged and does not propagate, so it does not roll back
            // the copy. The recursion below still runs for those children.
            try {
                siteCoordinateAllocator.allocateNodesCoordinate(childs, nodeToNetwork);
                UniTopoViewAbstractrDao networkDao = factory.build(TopoViewEnum.NETWORK);
                networkDao.insertOrUpdateNodeViewPO(childs);
            } catch (ServiceException e) {
                LOGGER.error("allocateNodesCoordinate failed.");
            }
        }

        // The recursion goes only into children placed in this call, so each placed node then
        // becomes the anchor for its own children.
        childs.forEach(subnet -> updateSubnetTree(subnet, id2Node, childMaps));
    }

    /**
     * Only builds the event; it is published by the caller after the transaction.
     */
    private SubnetChangeEvent pubEvents(UniTopoSuperNodePO nodeToNetwork, Optional<UniTopoSuperNodePO> targetParentOp) {
        SubnetChangeData changeData = new SubnetChangeData();
        // The event names only the entry node, not its descendants.
        changeData.setNodeIds(Collections.singletonList(nodeToNetwork.getInvObjResId()));
        // Level 0 is used when there is no parent; otherwise one below the parent's tree level.
        changeData.setTreeLevel(0);
        targetParentOp.ifPresent(nodePO -> {
            changeData.setTreeLevel(nodePO.getTreeLevel() + 1);
            changeData.setParentSubnetId(nodePO.getInvObjResId());
        });
        changeData.setAction(SubnetAction.ADD_NODES);
        changeData.setViewType(TopoViewEnum.NETWORK);
        // 不计算子网状态
        changeData.setNeedCalcSubnetStatus(false);
        return new SubnetChangeEvent(changeData);
    }

    /**
     * Only reads the full-sync mutex and takes no lock of its own. When the mutex is held, it
     * raises a bad-request error through ExceptionMgr.
     */
    private void preCheck() throws CommonServiceException {
        if (!isAllowOperate()) {
            LOGGER.warn("Full sync is in process, not allow duplicate nodes");
            BadReqExceptionParam param = new BadReqExceptionParam(ExceptionErrorCode.SYNC_REJECT_DUPLICATE,
                "Operation reject, it's loading now.", null, new ExceptionArgs());
            ExceptionMgr.throwBadRequestException(LOGGER, param);
        }
    }

    private Optional<UniTopoSuperNodePO> getTargetParent(UniTopoViewAbstractrDao networkDao, String targetParentResId)
        throws ServiceException {
        if (StringUtils.isEmpty(targetParentResId)) {
            return Optional.empty();
        }
        // A non-empty id must resolve in the network view; it is not looked up in the controller
        // view.
        return Optional.of(networkDao.queryNodeByResId(targetParentResId));
    }

    /**
     * Nodes are read from the controller view by the child ids of the given relations, one query
     * per batch.
     */
    private List<UniTopoSuperNodePO> getAllNodes(UniTopoViewAbstractrDao ncdDao,
        List<UniTopoNodeRelationPO> allRelations) throws ServiceException {
        List<String> allChilds = UniTopoNodeRelationPO.getChildResIds(allRelations);
        return ncdDao.queryNodesByResIds(allChilds);
    }

    /**
     * The result later receives the target-parent relation, so the DAO must return a modifiable
     * list.
     */
    private List<UniTopoNodeRelationPO> getAllRelations(UniTopoViewAbstractrDao ncdDao,
        UniTopoSuperNodePO nodeToNetwork) throws ServiceException {
        return ncdDao.queryDescendantRelationsByParent(nodeToNetwork.getInvObjResId());
    }

    private boolean isAllowOperate() {
        // True only while no full sync holds the SYNC_FULL mutex.
        return !DistributedMutex.SYNC_FULL.isLocked();
    }
}
