/*
 * Fills the temporary NCD view with direct NCD parent relations once a sync task succeeds. After
 * the superclass's own handling it first links top-level subnets to their NCD, then links
 * top-level NEs. For both, it pages through the inventory and keeps the objects with no subnet
 * parent; for NEs it also keeps those listed in the root-relation table. It resolves each object's
 * owner to an NCD resId through a per-task cache, and batch-inserts all collected relations in one
 * call per kind.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.relation;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvContainerDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLeafDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRootRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNCDViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvContainerQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLeafQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseResPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * ncd视图的关系同步--包括子网和子网下网元的关系同步
 */
@Component
public class NCDViewRelationSynchronizer extends ViewRelationAbstractSynchronizer {
    private static final Logger LOGGER = LoggerFactory.getLogger(NCDViewRelationSynchronizer.class);
    /**
     * Cache of owner id to NCD resId. It holds only hits and is cleared at the start of each
     * afterTaskSucceed.
     */
    private final Map<String, String> ownerIDToNcdResID = new HashMap<>();

    @Autowired
    private UniTopoTempNCDViewDao uniTopoTempNcdViewDao;

    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;

    @Autowired
    private UniTopoInvRootRelationDao uniTopoInvRootRelationDao;

    @Autowired
    private UniTopoInvContainerDao uniTopoInvContainerDao;

    @Autowired
    private UniTopoInvLeafDao uniTopoInvLeafDao;

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return this.uniTopoTempNcdViewDao;
    }

    @Override
    protected List<NodeTypeEnum> getSupportNodeType() {
        // Subnet is the only node type handed to the shared superclass logic for this view.
        return Arrays.asList(NodeTypeEnum.SUBNET);
    }

    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        // Clearing first keeps NCD lookups from reusing results of an earlier task.
        ownerIDToNcdResID.clear();
        super.afterTaskSucceed(taskId);
        // Subnet relations are built and inserted before NE relations. Both run only after the
        // superclass step has finished.
        syncNcdToSubnetRelation();
        syncNcdToNERelation();
    }

    /**
     * 同步NCD到网元的关系
     */
    private void syncNcdToNERelation() throws ServiceException {
        LOGGER.warn("Start syn ncd to ne relations.");
        List<UniTopoNodeRelationPO> ncdToChildRelationPOS = new ArrayList<>();
        // Every page is folded into one list held in memory, so the insert below covers all NE
        // pages at once.
        new PageHelper(PAGE_SIZE).forEachPage((pageNum, pageSize) -> {
            TopoInvLeafQueryCondition condition = new TopoInvLeafQueryCondition();
            condition.setTypes(Arrays.asList(NodeTypeEnum.NE.getValue()));
            condition.setPageSize(pageSize);
            condition.setStartIndex(pageNum * pageSize);
            List<UniTopoInvLeafPO> uniTopoInvLeafPOList = uniTopoInvLeafDao.getLeafs(true, condition);
            if (CollectionUtils.isNotEmpty(uniTopoInvLeafPOList)) {
                buildRelationFromLeafs(ncdToChildRelationPOS, uniTopoInvLeafPOList);
            }
            return uniTopoInvLeafPOList;
        });
        // When no NE resolves to an NCD, nothing is inserted.
        if (CollectionUtils.isNotEmpty(ncdToChildRelationPOS)) {
            LOGGER.warn("Start batchInsert ncd to ne relations[{}].", ncdToChildRelationPOS.size());
            uniTopoTempNcdViewDao.batchInsertRelationPO(ncdToChildRelationPOS);
            LOGGER.warn("Finish batchInsert ncd to ne relations.");
        }
        LOGGER.warn("Finish syn ncd to ne relations.");
    }

    /**
     * 从网元列表中构建NCD到网元的关系列表
     */
    private void buildRelationFromLeafs(List<UniTopoNodeRelationPO> ncdToChildRelationPOS,
                                        List<UniTopoInvLeafPO> uniTopoInvLeafPOList) throws ServiceException {
        // Map of resId to leaf for this page only, so a top id that is not in this page is dropped
        // below.
        Map<String, UniTopoInvLeafPO> leafPOMap = BaseResPO.buildIDToObjMap(uniTopoInvLeafPOList);
        Set<String> allLeafIds = leafPOMap.keySet();
        List<UniTopoInvRelationPO> uniTopoNodeRelationPoes =
                uniTopoInvRootRelationDao.queryRelationsByChildIds(true, Lists.newArrayList(allLeafIds));
        // Leaves named as children in the root-relation table count as top-level alongside leaves
        // with no subnet parent. The set merges ids that fall into both groups.
        Set<String> topResIds = uniTopoNodeRelationPoes.parallelStream()
                .map(UniTopoInvRelationPO::getChildObjId).collect(Collectors.toSet());
        // Leaves with no relation whose parent type is SUBNET, i.e. not placed in any subnet.
        Set<String> noRelationChildIds = queryTopObjectIds(allLeafIds, NodeTypeEnum.SUBNET);
        topResIds.addAll(noRelationChildIds);
        for (String topResId : topResIds) {
            UniTopoInvLeafPO leafPO = leafPOMap.get(topResId);
            // Leaves without an owner, or whose owner has no NCD, get no NCD relation.
            if (leafPO != null && StringUtils.isNotEmpty(leafPO.getOwnerId())) {
                String ncdResID = getNCDResIDByOwnerID(leafPO.getOwnerId());
                if (ncdResID != null) {
                    ncdToChildRelationPOS.add(buildUniTopoInvRelationPO(leafPO, ncdResID));
                }
            }
        }
    }

    /**
     * 同步NCD到顶层子网的关系
     */
    private void syncNcdToSubnetRelation() throws ServiceException {
        LOGGER.warn("Start syn ncd to subnet relations.");
        List<UniTopoNodeRelationPO> ncdToSubnetRelationPOS = new ArrayList<>();
        // Each page's subnet list is returned to PageHelper, which drives the page loop.
        new PageHelper(PAGE_SIZE).forEachPage((pageNum, pageSize) -> {
            TopoInvContainerQueryCondition condition = new TopoInvContainerQueryCondition();
            condition.setType(NodeTypeEnum.SUBNET.getValue());
            condition.setPageSize(pageSize);
            condition.setStartIndex(pageNum * pageSize);
            List<UniTopoInvContainerPO> uniTopoInvContainerPOList = uniTopoInvContainerDao
                    .getContainers(true, condition);
            if (CollectionUtils.isNotEmpty(uniTopoInvContainerPOList)) {
                buildRelationFromContainer(ncdToSubnetRelationPOS, uniTopoInvContainerPOList);
            }
            return uniTopoInvContainerPOList;
        });
        // All pages are gathered before one batch insert; nothing is written when the list is
        // empty.
        if (CollectionUtils.isNotEmpty(ncdToSubnetRelationPOS)) {
            LOGGER.warn("Start batchInsert ncd to subnet relations[{}].", ncdToSubnetRelationPOS.size());
            uniTopoTempNcdViewDao.batchInsertRelationPO(ncdToSubnetRelationPOS);
            LOGGER.warn("Finish batchInsert ncd to subnet relations.");
        }
        LOGGER.warn("Finish syn ncd to subnet relations.");
    }

    /**
     * 从子网列表中构建NCD到子网的关系列表
     */
    private void buildRelationFromContainer(List<UniTopoNodeRelationPO> ncdToSubnetRelationPOS,
                                            List<UniTopoInvContainerPO> uniTopoInvContainerPOList)
            throws ServiceException {
        Map<String, UniTopoInvContainerPO> containerPOMap = BaseResPO.buildIDToObjMap(uniTopoInvContainerPOList);
        Set<String> subnetIds = containerPOMap.keySet();
        // Only subnets lacking a subnet parent are linked to an NCD. Nested subnets stay under
        // their parent subnet.
        Set<String> noRelationChildIds = queryTopObjectIds(subnetIds, NodeTypeEnum.SUBNET);
        for (String topSubnetId : noRelationChildIds) {
            UniTopoInvContainerPO containerPO = containerPOMap.get(topSubnetId);
            if (containerPO != null && StringUtils.isNotEmpty(containerPO.getOwnerId())) {
                String ncdResID = getNCDResIDByOwnerID(containerPO.getOwnerId());
                if (ncdResID != null) {
                    ncdToSubnetRelationPOS.add(buildUniTopoInvRelationPO(containerPO, ncdResID));
                }
            }
        }
    }

    /**
     * Child type is fixed to SUBNET because this overload receives only subnet containers.
     */
    private UniTopoNodeRelationPO buildUniTopoInvRelationPO(UniTopoInvContainerPO containerPO, String ncdResID) {
        UniTopoNodeRelationPO uniTopoNodeRelationPO = new UniTopoNodeRelationPO();
        uniTopoNodeRelationPO.setParentNodeType(NodeTypeEnum.NCD.getValue());
        uniTopoNodeRelationPO.setChildNodeType(NodeTypeEnum.SUBNET.getValue());
        uniTopoNodeRelationPO.setParentNodeResID(ncdResID);
        uniTopoNodeRelationPO.setChildNodeResID(containerPO.getResId());
        return uniTopoNodeRelationPO;
    }

    /**
     * Child type is copied from the leaf, so the relation carries whatever type the leaf row has.
     */
    private UniTopoNodeRelationPO buildUniTopoInvRelationPO(UniTopoInvLeafPO leafPO, String ncdResId) {
        UniTopoNodeRelationPO uniTopoNodeRelationPO = new UniTopoNodeRelationPO();
        uniTopoNodeRelationPO.setParentNodeType(NodeTypeEnum.NCD.getValue());
        uniTopoNodeRelationPO.setParentNodeResID(ncdResId);
        uniTopoNodeRelationPO.setChildNodeType(leafPO.getType());
        uniTopoNodeRelationPO.setChildNodeResID(leafPO.getResId());
        return uniTopoNodeRelationPO;
    }

    private String getNCDResIDByOwnerID(String ownerID) throws ServiceException {
        // Cache hit returns at once. A miss is not cached, so each later call for an owner without
        // an NCD queries again.
        if (ownerIDToNcdResID.containsKey(ownerID)) {
            return ownerIDToNcdResID.get(ownerID);
        }
        TopoInvContainerQueryCondition condition = new TopoInvContainerQueryCondition();
        condition.setOwnerID(ownerID);
        condition.setType(NodeTypeEnum.NCD.getValue());
        List<UniTopoInvContainerPO> uniTopoInvContainerPOList = uniTopoInvContainerDao.getContainers(true, condition);
        if (CollectionUtils.isNotEmpty(uniTopoInvContainerPOList)) {
            // If several NCDs share the owner, the first returned row is used and cached.
            String resID = uniTopoInvContainerPOList.get(0).getResId();
            ownerIDToNcdResID.put(ownerID, resID);
            return resID;
        }
        return null;
    }

    /**
     * Returns the given ids that appear as child in no relation whose parent has parentType. For
     * example, ids {S1, S2, S3} with relation P→S2 give {S1, S3}.
     */
    private Set<String> queryTopObjectIds(Set<String> objResID, NodeTypeEnum parentType) throws ServiceException {
        TopoInvRelationQueryCondition recondition = new TopoInvRelationQueryCondition();
        recondition.setChildResIds(objResID);
        recondition.setParentType(parentType.getValue());
        List<UniTopoInvRelationPO> relationPOList = uniTopoInvRelationDao.queryRelations(true, recondition);
        Set<String> relationExistChildIds =
                relationPOList.stream().map(UniTopoInvRelationPO::getChildObjId).collect(Collectors.toSet());
        return objResID.stream().filter(subnetId -> !relationExistChildIds.contains(subnetId))
                .collect(Collectors.toSet());
    }
}
