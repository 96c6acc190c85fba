/*
 * Applies incremental create, delete and merge messages for fixed network elements to the topology
 * store. Messages are parsed from a JSON list and, for add and merge, filtered by product name;
 * kept elements become inventory leaf records, get coordinates (and, on add, operational state),
 * and are written to the leaf table and then copied as super-node records into the node views.
 * Deletion removes leaf, relation and view rows and, outside IP deployment, network super-view
 * rows and site links, then publishes subnet delete events for each former parent. Merge checks
 * every message ID against the resource service and the database to choose delete, add or update
 * per ID. The deploy status and the PREPARE_TOPO flag decide which views are touched.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.nce.MENceDO;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetAction;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeData;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeEvent;
import com.huawei.sdno.unitoposervice.constant.DeployStaus;
import com.huawei.sdno.unitoposervice.constant.TopoConstants;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLeafDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoSiteNeDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.ncd.UniTopoNcdViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkSuperViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.proxy.UniTopoAllViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.builder.UniTopoSuperNodePOBuilder;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseResPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;
import com.huawei.sdno.unitoposervice.external.phytopology.PhyTopologyProxy;
import com.huawei.sdno.unitoposervice.external.rms.NeProxy;
import com.huawei.sdno.unitoposervice.external.rms.StateProxy;
import com.huawei.sdno.unitoposervice.model.TopologyNodeSimplify;
import com.huawei.sdno.unitoposervice.sync.common.RmUtil;
import com.huawei.sdno.unitoposervice.sync.incremental.model.NodeMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.ResourceChangeV2Handler;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder.InvLeafPOBuilder;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

/**
 * Description: 固定网元处理
 * Steps: 1、创建、更新、删除的消息处理
 */
@Component
public class FixedNetworkElementV2Handler extends ResourceChangeV2Handler<NodeMsg> {
    private static final Logger LOGGER = LoggerFactory.getLogger(FixedNetworkElementV2Handler.class);

    /**
     * Fallback for a topology node that is found but has a null X or Y position; leaves with no
     * matching topology node keep whatever coordinates the builder gave them.
     */
    private static final double DEFAULT_COORDINATE = 0.0;

    @Autowired
    private UniTopoInvLeafDao uniTopoInvLeafDao;

    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;

    @Autowired
    private UniTopoAllViewDao uniTopoAllViewDao;

    @Autowired
    private UniTopoNcdViewDao uniTopoNcdViewDao;

    @Autowired
    private UniTopoNetworkViewDao uniTopoNetworkViewDao;

    @Autowired
    private UniTopoNetworkSuperViewDao uniTopoNetworkSuperViewDao;

    @Autowired
    private UniTopoSiteNeDao topoSiteNeDao;

    @Override
    protected String getResourceID(NodeMsg obj) {
        return obj.getResId();
    }

    @Override
    protected void addResource(List<NodeMsg> addResourceList) throws ServiceException {
        // Messages whose product name RmUtil rejects are dropped here, so they never reach the
        // leaf table or any view.
        List<NodeMsg> filteredNodeMsgs = filter(addResourceList);
        List<UniTopoInvLeafPO> uniTopoInvLeafPOs = InvLeafPOBuilder.batchBuild(filteredNodeMsgs);

        // Coordinates and state must be set before the insert, because the leaf records are stored
        // as they stand and are then copied into the super-node view records below.
        setCoordinate(uniTopoInvLeafPOs);

        setOperateState(uniTopoInvLeafPOs);

        uniTopoInvLeafDao.insertOrUpdate(false, uniTopoInvLeafPOs);

        List<UniTopoSuperNodePO> uniTopoSuperNodePOList = UniTopoSuperNodePOBuilder
            .newUniTopoSuperNodePOsFromLeaf(uniTopoInvLeafPOs);
        // The same super-node records feed the NCD view and, only when PREPARE_TOPO is set, the
        // network view as well.
        uniTopoNcdViewDao.insertOrUpdateNodeViewPO(uniTopoSuperNodePOList);

        if (TopoConstants.PREPARE_TOPO) {
            uniTopoNetworkViewDao.insertOrUpdateNodeViewPO(uniTopoSuperNodePOList);
        }
    }

    /**
     * 设置节点坐标
     * @param uniTopoInvLeafPOs 节点
     */
    private void setCoordinate(List<UniTopoInvLeafPO> uniTopoInvLeafPOs) {
        // Under super deployment no coordinate lookup is made and the built coordinates are kept.
        if (DeployStaus.getDelpoyStatus().equals(DeployStaus.SUPER_DEPLOY)) {
            return;
        }

        List<String> neIds = uniTopoInvLeafPOs.stream().map(BaseResPO::getResId).collect(Collectors.toList());
        List<TopologyNodeSimplify> topologyNodeSimplifies = PhyTopologyProxy.queryAllNodeCoordinate(neIds);

        // Keyed by resource ID; if the proxy returns the same ID twice the first entry wins, so
        // toMap does not throw on duplicates.
        Map<String, TopologyNodeSimplify> topologyNodeSimplifyMap = topologyNodeSimplifies.stream()
            .collect(Collectors.toMap(TopologyNodeSimplify::getResId, value -> value, (v1, v2) -> v1));
        uniTopoInvLeafPOs.forEach(leaf -> {
            TopologyNodeSimplify node = topologyNodeSimplifyMap.get(leaf.getResId());
            if (Objects.nonNull(node)) {
                // Example: a node with posX 12 and posY null gives the leaf X 12.0 and Y 0.0.
                leaf.setXAxis(Objects.nonNull(node.getPosX()) ? node.getPosX().doubleValue() : DEFAULT_COORDINATE);
                leaf.setYAxis(Objects.nonNull(node.getPosY()) ? node.getPosY().doubleValue() : DEFAULT_COORDINATE);
            }
        });
    }

    private void setOperateState(List<UniTopoInvLeafPO> uniTopoInvLeafPOs) throws ServiceException {
        List<String> neIds = uniTopoInvLeafPOs
                .parallelStream()
                .map(BaseResPO::getResId)
                .collect(Collectors.toList());

        final String KEY = "FixedNetworkElement.commuState";
        Map<String, String> statusMap = StateProxy.getResourceState(KEY, neIds);

        // A null or empty state map leaves every leaf's operational state as built; otherwise each
        // leaf is set from its own entry, which is null for an ID missing from the map.
        if (ObjectUtils.isEmpty(statusMap)) {
            return;
        }

        uniTopoInvLeafPOs.forEach(ne -> {
            String resId = ne.getResId();
            ne.setOperState(StateProxy.convertOperateState(statusMap.get(resId)));
        });
    }

    @Override
    protected void delResource(List<NodeMsg> delResourceList) throws ServiceException {
        // Deletion goes by resource ID alone; unlike add and merge, no product-name filter is
        // applied.
        List<String> resIds = delResourceList.stream().map(NodeMsg::getResId).collect(Collectors.toList());
        delNEtoDB(resIds);
    }

    /**
     * Shared by delResource and by merge for IDs the resource service no longer knows.
     */
    private void delNEtoDB(List<String> resIds) throws ServiceException {
        uniTopoInvLeafDao.deleteByResIds(false, resIds);
        uniTopoInvRelationDao.deleteByChildResIds(false, resIds);
        uniTopoAllViewDao.deleteNodesByResId(resIds);
        uniTopoAllViewDao.deleteRelationsByChildResId(resIds);
        if (!DeployStaus.getDelpoyStatus().equals(DeployStaus.IP_DEPLOY)) {
            // Parent relations must be read before the super-view relations are deleted, since
            // those rows are the only source for the delete events published afterwards.
            List<UniTopoNodeRelationPO> parentRelations = uniTopoNetworkSuperViewDao.queryParentByChilds(resIds);

            uniTopoNetworkSuperViewDao.deleteNodesByResId(resIds);
            uniTopoNetworkSuperViewDao.deleteRelationsByChildResId(resIds);
            topoSiteNeDao.deleteSiteNesByNeIds(resIds);
            pushlishEvents(parentRelations);
        }
    }

    /**
     * Publishes one network-view delete event per parent-child relation through the Spring
     * application context; an empty relation list publishes nothing.
     */
    private void pushlishEvents(List<UniTopoNodeRelationPO> parentRelations) {
        List<SubnetChangeEvent> eventOp = parentRelations.stream()
            .map(relation -> pubDeleteChildEvent(relation.getParentNodeResID(), relation.getChildNodeResID()))
            .collect(Collectors.toList());
        eventOp.forEach(event -> {
            SpringContextUtil.getApplicationContext().publishEvent(event);
        });
    }

    /**
     * Mirror of pushlishEvents that publishes add events instead of delete events.
     */
    private void pushlishAddEvents(List<UniTopoNodeRelationPO> parentRelations) {
        List<SubnetChangeEvent> eventOp = parentRelations.stream()
                .map(relation -> pubAddChildEvent(relation.getParentNodeResID(), relation.getChildNodeResID()))
                .collect(Collectors.toList());
        eventOp.forEach(event -> {
            SpringContextUtil.getApplicationContext().publishEvent(event);
        });
    }

    /**
     * Builds a DELETE_NODES change on the network view carrying just this child, both as a node ID
     * and as a single parent-child relation.
     */
    private SubnetChangeEvent pubDeleteChildEvent(String parent, String childResID) {
        SubnetChangeData changeData = new SubnetChangeData();
        changeData.setParentSubnetId(parent);
        changeData.setNodeIds(Collections.singletonList(childResID));
        changeData.setAction(SubnetAction.DELETE_NODES);
        changeData.setViewType(TopoViewEnum.NETWORK);
        UniTopoNodeRelationPO relationPO = new UniTopoNodeRelationPO();
        relationPO.setChildNodeResID(childResID);
        relationPO.setParentNodeResID(parent);
        List<UniTopoNodeRelationPO> relations = Lists.newArrayList(relationPO);
        changeData.setRelations(relations);
        return new SubnetChangeEvent(changeData);
    }

    /**
     * Same shape as pubDeleteChildEvent but with the ADD_NODES action.
     */
    private SubnetChangeEvent pubAddChildEvent(String parent, String childResID) {
        SubnetChangeData changeData = new SubnetChangeData();
        changeData.setParentSubnetId(parent);
        changeData.setNodeIds(Collections.singletonList(childResID));
        changeData.setAction(SubnetAction.ADD_NODES);
        changeData.setViewType(TopoViewEnum.NETWORK);
        UniTopoNodeRelationPO relationPO = new UniTopoNodeRelationPO();
        relationPO.setChildNodeResID(childResID);
        relationPO.setParentNodeResID(parent);
        List<UniTopoNodeRelationPO> relations = Lists.newArrayList(relationPO);
        changeData.setRelations(relations);
        return new SubnetChangeEvent(changeData);
    }

    @Override
    protected void mergeResource(List<NodeMsg> mergeResourceList) throws ServiceException {
        List<NodeMsg> filteredNodeMsgs = filter(mergeResourceList);
        List<String> resIds = filteredNodeMsgs.stream()
            .map(NodeMsg::getResId)
            .collect(Collectors.toList());

        // The resource service result decides whether an element still exists; the database result
        // decides whether it is already stored.
        Map<String, MENceDO> rmserviceNEMap = NeProxy.queryNeInfoByIds(resIds, NodeMsg.getNEFields());
        List<UniTopoInvLeafPO> dbNEs = uniTopoInvLeafDao.getLeafsByResIds(false, true, resIds);
        Map<String, UniTopoInvLeafPO> dbNEMap = BaseResPO.buildIDToObjMap(dbNEs);

        List<String> toDelNeIds = new ArrayList<>();
        List<String> toAddNeIds = new ArrayList<>();
        List<String> toUpdateNeIds = new ArrayList<>();

        // Example: IDs A, B, C where the service knows A and B and the database holds B and C give
        // add [A], update [B], delete [C]; an ID known to neither is ignored, and a repeated ID
        // lands in its list twice.
        for (String neId : resIds) {
            if (!rmserviceNEMap.containsKey(neId) && dbNEMap.containsKey(neId)) {
                toDelNeIds.add(neId);
            }
            if (rmserviceNEMap.containsKey(neId) && !dbNEMap.containsKey(neId)) {
                toAddNeIds.add(neId);
            }
            if (rmserviceNEMap.containsKey(neId) && dbNEMap.containsKey(neId)) {
                toUpdateNeIds.add(neId);
            }
        }

        doDBProcess(rmserviceNEMap, toDelNeIds, toAddNeIds, toUpdateNeIds);
    }

    /**
     * Runs deletes, then adds, then updates, each only when its list is non-empty; the three lists
     * never share an ID, so the order does not let one step undo another.
     */
    private void doDBProcess(Map<String, MENceDO> rmserviceNEMap, List<String> toDelNeIds, List<String> toAddNeIds,
                             List<String> toUpdateNeIds) throws ServiceException {
        if (CollectionUtils.isNotEmpty(toDelNeIds)) {
            LOGGER.warn("Delete ne for {}", toDelNeIds.toString());
            delNEtoDB(toDelNeIds);
        }

        if (CollectionUtils.isNotEmpty(toAddNeIds)) {
            LOGGER.warn("Add ne for {}", toAddNeIds.toString());
            addNEtoDB(toAddNeIds, rmserviceNEMap);
        }

        if (CollectionUtils.isNotEmpty(toUpdateNeIds)) {
            LOGGER.warn("Update ne for {}", toUpdateNeIds.toString());
            updateNEtoDB(toUpdateNeIds, rmserviceNEMap);
        }
    }

    private void updateNEtoDB(List<String> toUpdateNeIds, Map<String, MENceDO> rmserviceNEMap)
        throws ServiceException {
        // Records are rebuilt from the resource service data, not from the stored rows, and unlike
        // addResource no operational state is looked up here.
        List<UniTopoInvLeafPO> uniTopoInvLeafPOs = toUpdateNeIds.stream()
            .map(neid -> InvLeafPOBuilder.build(rmserviceNEMap.get(neid)))
            .collect(Collectors.toList());

        setCoordinate(uniTopoInvLeafPOs);
        uniTopoInvLeafDao.updateAttribute(false, uniTopoInvLeafPOs);
        List<UniTopoSuperNodePO> uniTopoSuperNodePOList = UniTopoSuperNodePOBuilder
            .newUniTopoSuperNodePOsFromLeaf(uniTopoInvLeafPOs);
        uniTopoAllViewDao.updateAttribute(uniTopoSuperNodePOList);

        // The network super view is only maintained outside IP deployment, matching the guard in
        // delNEtoDB.
        if (!DeployStaus.getDelpoyStatus().equals(DeployStaus.IP_DEPLOY)) {
            List<UniTopoSuperNodePO> uniTopoSuperNetWorkNodePOList = UniTopoSuperNodePOBuilder
                .newUniTopoSuperNetWorkNodePOsFromLeaf(uniTopoInvLeafPOs);
            uniTopoNetworkSuperViewDao.updateAttribute(uniTopoSuperNetWorkNodePOList);

            // Nodes whose network super-view record is not shown get a delete event for each
            // parent they have in that view.
            List<String> deleteToRecycleNode = uniTopoSuperNetWorkNodePOList.stream()
                .filter(node -> !node.isShow())
                .map(UniTopoSuperNodePO::getInvObjResId)
                .collect(Collectors.toList());
            List<UniTopoNodeRelationPO> parentRelations = uniTopoNetworkSuperViewDao
                .queryParentByChilds(deleteToRecycleNode);
            pushlishEvents(parentRelations);

            // Every shown node gets an add event for each of its parents on every update, whether
            // or not it was hidden before.
            List<String> addFromRecycleNode = uniTopoSuperNetWorkNodePOList.stream()
                    .filter(UniTopoSuperNodePO::isShow)
                    .map(UniTopoSuperNodePO::getInvObjResId)
                    .collect(Collectors.toList());
            List<UniTopoNodeRelationPO> addParentRelations = uniTopoNetworkSuperViewDao
                    .queryParentByChilds(addFromRecycleNode);
            pushlishAddEvents(addParentRelations);
        }
    }

    private void addNEtoDB(List<String> toAddNeIds, Map<String, MENceDO> rmserviceNEMap) throws ServiceException {
        // Each ID here is a key of rmserviceNEMap, because merge only adds IDs that the service
        // returned.
        List<UniTopoInvLeafPO> uniTopoInvLeafPOs = toAddNeIds.stream()
            .map(neid -> InvLeafPOBuilder.build(rmserviceNEMap.get(neid)))
            .collect(Collectors.toList());
        // Only coordinates are set here; operational state stays as the builder produced it.
        setCoordinate(uniTopoInvLeafPOs);
        uniTopoInvLeafDao.insertOrUpdate(false, uniTopoInvLeafPOs);

        List<UniTopoSuperNodePO> uniTopoSuperNodePOList = UniTopoSuperNodePOBuilder
            .newUniTopoSuperNodePOsFromLeaf(uniTopoInvLeafPOs);
        // Under IP deployment every new super node is placed at tree level 0 before it is stored.
        if (DeployStaus.IP_DEPLOY == DeployStaus.getDelpoyStatus()) {
            uniTopoSuperNodePOList.stream().forEach(po -> {
                po.setTreeLevel(0);
            });
        }
        // Merge-added nodes are batch inserted into the views, whereas addResource uses
        // insert-or-update for the same views.
        uniTopoNcdViewDao.batchInsertNodePO(uniTopoSuperNodePOList);

        if (TopoConstants.PREPARE_TOPO) {
            uniTopoNetworkViewDao.batchInsertNodePO(uniTopoSuperNodePOList);
        }
    }

    @Override
    protected List<NodeMsg> parseObjList(String objList) {
        // The anonymous TypeReference subclass keeps the List<NodeMsg> element type at runtime so
        // Jackson builds NodeMsg objects rather than maps.
        return JsonUtil.fromJson(objList, new TypeReference<List<NodeMsg>>() {
        });
    }

    private List<NodeMsg> filter(List<NodeMsg> msgs) {
        // Each message is kept only when RmUtil accepts its product name; the order of the kept
        // messages is preserved.
        return msgs.stream().filter(msg -> {
            String productName = msg.getProductName();
            return RmUtil.isExpectedNeProductName(productName);
        }).collect(Collectors.toList());
    }
}
