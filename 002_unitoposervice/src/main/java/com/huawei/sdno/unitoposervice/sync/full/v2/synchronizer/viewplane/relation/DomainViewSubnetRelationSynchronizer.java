/*
 * For each FD in the temporary domain view, copies the inventory subnets that contain the FD's NEs
 * and writes three things: the copied subnet nodes, the FD/subnet/NE relations and the copy
 * records. syncDomainWithSubnetRelation prepares the empty-subnet helper and then pages through
 * FDs. For each FD, syncForEachNEInFd walks its NEs, createCopySubnet and createParentSubnet copy
 * each NE's subnet and climb its parent chain, buildFDWithSubnetRelation links the FD to the
 * topmost copies, and adjustSubnetCopyId replaces the random copy ids with id-mapping ids. A
 * per-FD map from inventory subnet id to copy id is shared by these steps, so a subnet already
 * copied for the FD is reused. insertResultPOToDB then persists the result, and an FD that fails
 * is logged and skipped.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.relation;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.proxy.idmapping.IDMap;
import com.huawei.netmatrix.unicbb.proxy.idmapping.UUIDGenerator;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.netmatrix.unicbb.util.uuid.UUIDUtils;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvContainerDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvCopyObjRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRootRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.builder.UniTopoSuperNodePOBuilder;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvContainerQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvCopyObjRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DomainViewSubnetRelationSynchronizer {
    private static final Logger LOGGER = LoggerFactory.getLogger(DomainViewSubnetRelationSynchronizer.class);

    /**
     * Helper that supplies the empty-subnet relations. syncDomainWithSubnetRelation replaces it
     * with a fresh instance on every run, and syncForEachNEInFd dereferences it, so it must be set
     * here or through the setter before that method is called.
     */
    private FdToSubnetRelatedEmptySubnetSynchronizer toSubnetRelatedEmptySubnetSynchronizer;

    @Autowired
    private UniTopoTempDomainViewDao uniTopoTempDomainViewDao;

    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;

    @Autowired
    private UniTopoInvContainerDao uniTopoInvContainerDao;

    @Autowired
    private UniTopoInvCopyObjRelationDao uniTopoInvCopyObjRelationDao;

    @Autowired
    private UniTopoInvRootRelationDao uniTopoInvRootRelationDao;

    /**
     * The helper is rebuilt and its data loaded before any FD is processed, because
     * calcEmptySubnetRelation is called once per FD inside the paging loop.
     */
    public void syncDomainWithSubnetRelation() throws ServiceException {
        toSubnetRelatedEmptySubnetSynchronizer =
                new FdToSubnetRelatedEmptySubnetSynchronizer(uniTopoInvRelationDao, uniTopoInvContainerDao);
        toSubnetRelatedEmptySubnetSynchronizer.loadData();

        syncFDToSubnetInNoConfigInSubnet();
    }

    private void syncFDToSubnetInNoConfigInSubnet() throws ServiceException {
        // 分页查询所有FD 逐个计算FD下的子网拷贝及关联并写入数据库
        new PageHelper(5000).forEachPage((pageNum, pageSize) -> {
            List<UniTopoSuperNodePO> uniFDNodePOList = queryFDs(pageNum, pageSize);
            uniFDNodePOList.stream().forEach(po -> {
                // Each FD is computed and written on its own. A ServiceException for one FD is
                // logged with its id and name and the loop moves on, and nothing written for
                // earlier FDs is undone here.
                try {
                    CalcCopySubnetResult calcCopySubnetResult = syncForEachNEInFd(po.getInvObjResId());
                    insertResultPOToDB(calcCopySubnetResult);
                } catch (ServiceException e) {
                    LOGGER.error("syncForEachNEInFd failed for FD[{},{}]", po.getInvObjResId(), po.getName());
                    LOGGER.error("", e);
                }
            });
            return uniFDNodePOList;
        });

    }

    /**
     * Computes, without writing, the copies, relations and copy records for one FD. An NE with no
     * parent subnet is linked straight to the FD. Any other NE goes under copies of its subnet
     * chain, and the FD is linked to the top copies. The empty-subnet helper field must already be
     * set.
     */
    public CalcCopySubnetResult syncForEachNEInFd(String fdResID) throws ServiceException {
        /*
         * step 1 查找FD下的NE  获取每个NE所在的subnet和subnet关联的相关信息 如果不存在则创建subnet
         * step 2 创建完subnet 给FD创建与subnet之间的关联
         * step 3 将NE与FD关联
         */
        Map<String, String> containCreateSubnetResID = new HashMap<>();
        CalcCopySubnetResult calcCopySubnetResult = new CalcCopySubnetResult();

        // containCreateSubnetResID maps inventory subnet id to copy id and lives across all NE
        // pages of this FD, so an NE in a later page reuses copies made for earlier ones.
        new PageHelper(5000).forEachPage((pageNum, pageSize) -> {
            TopoInvRelationQueryCondition condition = new TopoInvRelationQueryCondition();
            condition.setPageSize(pageSize);
            // The start index is the page number times the page size, so page 2 with size 5000
            // starts at 10000.
            condition.setStartIndex(pageNum * pageSize);
            condition.setParentResIds(Arrays.asList(fdResID));
            condition.setParentType(NodeTypeEnum.FD.getValue());
            condition.setChildType(NodeTypeEnum.NE.getValue());

            List<UniTopoInvRelationPO> fdWithNeRelationPOS = uniTopoInvRelationDao.queryRelations(true, condition);
            for (UniTopoInvRelationPO fdWithNeRelationPO : fdWithNeRelationPOS) {
                String neResId = fdWithNeRelationPO.getChildObjId();
                // createCopySubnet returns null only when the NE has no parent subnet in
                // inventory; in that case the NE is related directly to the FD.
                CalcCopySubnetResult createResult = createCopySubnet(neResId, containCreateSubnetResID);
                if (createResult != null) {
                    calcCopySubnetResult.mergeCopySubnetResult(createResult);
                } else {
                    calcCopySubnetResult.getUniTopoNodeRelationPOs()
                            .add(new UniTopoNodeRelationPO(fdResID, NodeTypeEnum.FD, neResId, NodeTypeEnum.NE));
                }

                // 判断是否往FD下关联网元
                List<UniTopoInvRelationPO> rootRelation =
                        uniTopoInvRootRelationDao.queryRelationsByChildIds(true, Lists.newArrayList(neResId));
                // An NE placed under a copied subnet is also linked directly to the FD when it
                // appears as a child in the root relation table. Requiring a non-null createResult
                // keeps an NE with no subnet, already linked above, from getting the same FD-NE
                // relation twice.
                if (createResult != null && CollectionUtils.isNotEmpty(rootRelation)) {
                    calcCopySubnetResult.getUniTopoNodeRelationPOs()
                            .add(new UniTopoNodeRelationPO(fdResID, NodeTypeEnum.FD, neResId, NodeTypeEnum.NE));
                }
            }

            return fdWithNeRelationPOS;
        });
        // Runs only after all NE pages, because finding the top-level subnets needs the full set
        // of subnets copied for this FD.
        if (MapUtils.isNotEmpty(containCreateSubnetResID)) {
            buildFDWithSubnetRelation(fdResID, containCreateSubnetResID, calcCopySubnetResult);
        }

        // Empty-subnet relations are merged before the id adjustment, so whatever copy records,
        // nodes and relations they add also get id-mapping ids.
        calcCopySubnetResult.mergeCopySubnetResult(toSubnetRelatedEmptySubnetSynchronizer
                .calcEmptySubnetRelation(fdResID, containCreateSubnetResID));

        // Must come last, because it rewrites ids across every list of the result; anything merged
        // afterwards would keep its random copy id.
        adjustSubnetCopyId(fdResID, calcCopySubnetResult);

        return calcCopySubnetResult;
    }

    /**
     * Copies are built with random UUIDs, and this replaces each of them everywhere in the result.
     * Example: FD fd1 with master subnet s1 copied as r1 gives external id fd1_s1. UUIDGenerator
     * returns U for it, and r1 becomes U in the copy record, the copy node and every relation
     * naming r1.
     */
    private void adjustSubnetCopyId(String fdResID, CalcCopySubnetResult calcCopySubnetResult)
            throws ServiceException {
        // 以 FD id + 主子网id 作为exid 通过idmapping生成拷贝子网的id 并替换结果中的拷贝子网id
        if (CollectionUtils.isEmpty(calcCopySubnetResult.getUniTopoInvCopyObjRelationPOList())) {
            return;
        }

        // backUpIdToMasterId is filled inside this stream, before any backup id is overwritten
        // below. It stays keyed by the random ids, which lets the node and relation lists,
        // translated after the copy records, still find their master ids.
        Map<String, String> backUpIdToMasterId = new HashMap<>();
        List<String> copySubnetExIds = calcCopySubnetResult.getUniTopoInvCopyObjRelationPOList().stream().map(data -> {
            backUpIdToMasterId.put(data.getBackupObjId(), data.getMasterObjId());
            return fdResID + "_" + data.getMasterObjId();
        }).collect(Collectors.toList());

        Map<String, String> exidToUuidMap = new HashMap<>();
        // External ids go to the generator in batches of at most 5000.
        List<List<String>> copySubnetExIdList = ListUtil.splitList(copySubnetExIds, 5000);
        for (List<String> copySubnetExId : copySubnetExIdList) {
            List<IDMap> idMaps = UUIDGenerator.generateUUIDs(copySubnetExId);
            idMaps.forEach(data -> {
                exidToUuidMap.put(data.getExid(), data.getUuid());
            });
        }

        calcCopySubnetResult.getUniTopoInvCopyObjRelationPOList()
                .forEach(data -> data.setBackupObjId(translateUuidToIdMappingId(fdResID,
                        data.getBackupObjId(),
                        exidToUuidMap,
                        backUpIdToMasterId)));

        calcCopySubnetResult.getUniTopoSubnetNodePOs().forEach(data -> data.setInvObjResId(
                translateUuidToIdMappingId(fdResID, data.getInvObjResId(), exidToUuidMap, backUpIdToMasterId)));

        calcCopySubnetResult.getUniTopoNodeRelationPOs().forEach(data -> {
            data.setParentNodeResID(
                    translateUuidToIdMappingId(fdResID, data.getParentNodeResID(), exidToUuidMap, backUpIdToMasterId));
            data.setChildNodeResID(
                    translateUuidToIdMappingId(fdResID, data.getChildNodeResID(), exidToUuidMap, backUpIdToMasterId));
        });
    }

    /**
     * Returns the id-mapping id for a random copy id, or the input unchanged. An id that is not a
     * backup id has a null master, giving a key such as fd1_null that is not among the generated
     * external ids. FD ids, NE ids and other ids therefore pass through, as does any id whose
     * mapped value is empty.
     */
    private String translateUuidToIdMappingId(String fdResID, String uuid, Map<String, String> exidToUuidMap,
            Map<String, String> backUpIdToMasterId) {
        String newUuid = uuid;
        // 是拷贝资源则替换为idmapping生成的id
        if (StringUtils.isNotEmpty(exidToUuidMap.get(fdResID + "_" + backUpIdToMasterId.get(uuid)))) {
            newUuid = exidToUuidMap.get(fdResID + "_" + backUpIdToMasterId.get(uuid));
        }
        return newUuid;
    }

    /**
     * Reads one page of FD nodes from the temporary domain view, starting at pageNum * pageSize.
     */
    private List<UniTopoSuperNodePO> queryFDs(int pageNum, int pageSize) throws ServiceException {
        TopoNodeQueryCondition condition = new TopoNodeQueryCondition();
        condition.setPageSize(pageSize);
        condition.setStartIndex(pageNum * pageSize);
        condition.setNodeTypes(Arrays.asList(NodeTypeEnum.FD.getValue()));
        return uniTopoTempDomainViewDao.queryNodes(condition);
    }

    /**
     * Copies every parent subnet of one NE for the current FD and links the NE under each copy.
     * Returns null only when the NE has no parent subnet. Otherwise the result is non-null, and
     * hasCreateSubnetResID is extended through createParentSubnet.
     */
    private CalcCopySubnetResult createCopySubnet(String neResId, Map<String, String> hasCreateSubnetResID)
            throws ServiceException {
        // step 1 查询网元所属的子网
        List<String> parentSubnetIDs = queryParent(neResId, NodeTypeEnum.NE, NodeTypeEnum.SUBNET);
        if (CollectionUtils.isEmpty(parentSubnetIDs)) {
            return null;
        }
        CalcCopySubnetResult calcCopySubnetResult = new CalcCopySubnetResult();
        for (String parentResId : parentSubnetIDs) {
            // 创建子网以及它的父子网并且建立与网元的关联
            if (!hasCreateSubnetResID.containsKey(parentResId)) {
                CalcCopySubnetResult copySubnetResult =
                        createParentSubnet(parentResId, neResId, NodeTypeEnum.NE, hasCreateSubnetResID);
                calcCopySubnetResult.mergeCopySubnetResult(copySubnetResult);
            } else {
                // The subnet was already copied for this FD, by an earlier NE or as an ancestor,
                // so only the copy-to-NE relation is added and no new node is made.
                CalcCopySubnetResult copySubnetResult = new CalcCopySubnetResult();
                String newParentSubnetID = hasCreateSubnetResID.get(parentResId);
                UniTopoNodeRelationPO neToSubnetRelation =
                        new UniTopoNodeRelationPO(newParentSubnetID, NodeTypeEnum.SUBNET, neResId, NodeTypeEnum.NE);
                copySubnetResult.getUniTopoNodeRelationPOs().add(neToSubnetRelation);
                calcCopySubnetResult.mergeCopySubnetResult(copySubnetResult);
            }
        }
        return calcCopySubnetResult;
    }

    /**
     * Recursively copies subnetID and climbs its ancestors, following only the first parent that
     * queryParent returns. Example: NE n in s1, s1 under s2, s2 with no parent. This gives copy c1
     * with c1→n, then copy c2 with c2→c1, and the map becomes {s1:c1, s2:c2}. If a parent was
     * already copied, that copy is linked to the new one and the climb stops. Returns null when
     * subnetID is not in the container inventory.
     */
    private CalcCopySubnetResult createParentSubnet(String subnetID, String childResId, NodeTypeEnum childNodeType,
            Map<String, String> hasCreateSubnetResID) throws ServiceException {
        CalcCopySubnetResult calcCopySubnetResult = createCopySubnetFromInv(subnetID, childResId, childNodeType);
        if (calcCopySubnetResult == null || CollectionUtils.isEmpty(calcCopySubnetResult.getUniTopoSubnetNodePOs())) {
            return calcCopySubnetResult;
        } else {
            String newSubnetResId = calcCopySubnetResult.getUniTopoSubnetNodePOs().get(0).getInvObjResId();
            // Recorded before looking at the parent, so the already-copied check below and later
            // NEs see this copy.
            hasCreateSubnetResID.put(subnetID, newSubnetResId);

            // 创建子网的父子网
            List<String> parentSubnetIDs = queryParent(subnetID, NodeTypeEnum.SUBNET, NodeTypeEnum.SUBNET);
            if (CollectionUtils.isEmpty(parentSubnetIDs)) {
                return calcCopySubnetResult;
            }

            // 父子网已创建 直接建立关联
            if (hasCreateSubnetResID.containsKey(parentSubnetIDs.get(0))) {
                UniTopoNodeRelationPO nodeRelationPO =
                        new UniTopoNodeRelationPO(hasCreateSubnetResID.get(parentSubnetIDs.get(0)),
                                NodeTypeEnum.SUBNET,
                                newSubnetResId,
                                NodeTypeEnum.SUBNET);
                calcCopySubnetResult.getUniTopoNodeRelationPOs().add(nodeRelationPO);
                return calcCopySubnetResult;
            }

            CalcCopySubnetResult otherCopySubnetResult =
                    createParentSubnet(parentSubnetIDs.get(0), newSubnetResId, NodeTypeEnum.SUBNET,
                            hasCreateSubnetResID);
            // A parent missing from the container inventory yields null, and the chain simply ends
            // at the current copy.
            if (otherCopySubnetResult != null) {
                calcCopySubnetResult.mergeCopySubnetResult(otherCopySubnetResult);
            }

            return calcCopySubnetResult;
        }
    }

    /**
     * Only copies of top-level inventory subnets get an FD relation, because lower copies already
     * hang under their parent copies. The key set is copied because queryTopSubnetIds removes from
     * the set it receives, and removing from the map's own keySet would drop map entries.
     */
    private void buildFDWithSubnetRelation(String fdResID, Map<String, String> hasCreateSubnetResID,
            CalcCopySubnetResult calcCopySubnetResult) throws ServiceException {
        // 存在父子网关系，找到最顶层的子网 然后建立与fd之间的关联
        Set<String> allTopSubnetIds = queryTopSubnetIds(new HashSet<>(hasCreateSubnetResID.keySet()));
        allTopSubnetIds.stream().forEach(topId -> {
            if (hasCreateSubnetResID.containsKey(topId)) {
                calcCopySubnetResult.getUniTopoNodeRelationPOs()
                        .add(new UniTopoNodeRelationPO(fdResID,
                                NodeTypeEnum.FD,
                                hasCreateSubnetResID.get(topId),
                                NodeTypeEnum.SUBNET));
            }
        });

    }

    /**
     * Removes, in place, every id that appears as a child in any relation returned for these ids,
     * and returns the same set. Example: {s1, s2} with s1 a child of s2 leaves {s2}.
     */
    private Set<String> queryTopSubnetIds(Set<String> keySet) throws ServiceException {
        List<UniTopoInvRelationPO> containParentRelations =
                uniTopoInvRelationDao.queryRelationsByChildResIds(true, new ArrayList<>(keySet), null);
        List<String> containParentIds = containParentRelations.stream()
                .map(UniTopoInvRelationPO::getChildObjId)
                .collect(Collectors.toList());
        keySet.removeAll(containParentIds);
        return keySet;
    }

    /**
     * Writes nodes first, then relations, then copy records, skipping each empty list. A
     * ServiceException from any insert reaches syncFDToSubnetInNoConfigInSubnet, which logs it for
     * the FD.
     */
    private void insertResultPOToDB(CalcCopySubnetResult calcCopySubnetResult) throws ServiceException {
        if (CollectionUtils.isNotEmpty(calcCopySubnetResult.getUniTopoSubnetNodePOs())) {
            LOGGER.warn("Start batchInsertNodePO size={}", calcCopySubnetResult.getUniTopoSubnetNodePOs().size());
            uniTopoTempDomainViewDao.batchInsertNodePO(calcCopySubnetResult.getUniTopoSubnetNodePOs());
            LOGGER.warn("Finish batchInsertNodePO size={}", calcCopySubnetResult.getUniTopoSubnetNodePOs().size());
        }
        if (CollectionUtils.isNotEmpty(calcCopySubnetResult.getUniTopoNodeRelationPOs())) {
            LOGGER.warn("Start batchInsertRelationPO size={}", calcCopySubnetResult.getUniTopoNodeRelationPOs().size());
            uniTopoTempDomainViewDao.batchInsertRelationPO(calcCopySubnetResult.getUniTopoNodeRelationPOs());
            LOGGER.warn("Finish batchInsertRelationPO size={}", calcCopySubnetResult.getUniTopoNodeRelationPOs().size());
        }
        if (CollectionUtils.isNotEmpty(calcCopySubnetResult.getUniTopoInvCopyObjRelationPOList())) {
            LOGGER.warn("Start batchInsertCopyObjRelationPO size={}",
                    calcCopySubnetResult.getUniTopoInvCopyObjRelationPOList().size());
            uniTopoInvCopyObjRelationDao.batchInsert(true, calcCopySubnetResult.getUniTopoInvCopyObjRelationPOList());
            LOGGER.warn("Finish batchInsertCopyObjRelationPO size={}",
                    calcCopySubnetResult.getUniTopoInvCopyObjRelationPOList().size());
        }
    }

    /**
     * Looks up the subnet container and uses the first match. From it, builds a node with a fresh
     * random UUID, which adjustSubnetCopyId later replaces, and a copy record pairing the
     * inventory subnet with that copy. Returns null when no container is found, and callers treat
     * that as nothing to copy.
     */
    private CalcCopySubnetResult createCopySubnetFromInv(String parentSubnetID, String childSubnetId,
            NodeTypeEnum childNodeType) throws ServiceException {
        TopoInvContainerQueryCondition condition = new TopoInvContainerQueryCondition();
        condition.setResIds(Arrays.asList(parentSubnetID));
        condition.setType(NodeTypeEnum.SUBNET.getValue());
        List<UniTopoInvContainerPO> subnetInOneTree = uniTopoInvContainerDao.getContainers(true, condition);
        if (CollectionUtils.isNotEmpty(subnetInOneTree)) {
            UniTopoSuperNodePO uniTopoCopySuperNodePO = UniTopoSuperNodePOBuilder.newUniTopoSuperNodePO(subnetInOneTree.get(0));
            uniTopoCopySuperNodePO.setInvObjResId(UUIDUtils.createUuid());
            CalcCopySubnetResult calcCopySubnetResult = new CalcCopySubnetResult();
            calcCopySubnetResult.getUniTopoSubnetNodePOs().add(uniTopoCopySuperNodePO);
            calcCopySubnetResult.getUniTopoInvCopyObjRelationPOList()
                    .add(new UniTopoInvCopyObjRelationPO(parentSubnetID,
                            uniTopoCopySuperNodePO.getInvObjResId(),
                            NodeTypeEnum.SUBNET.getValue()));
            // A null child id leaves the copy without a child relation.
            if (childSubnetId != null) {
                calcCopySubnetResult.getUniTopoNodeRelationPOs()
                        .add(new UniTopoNodeRelationPO(uniTopoCopySuperNodePO.getInvObjResId(),
                                NodeTypeEnum.SUBNET,
                                childSubnetId,
                                childNodeType));
            }
            return calcCopySubnetResult;
        } else {
            return null;
        }
    }

    /**
     * Returns the parent ids of one child for the given child and parent types. The result is
     * never null and is empty when there are none. Collecting keeps encounter order despite the
     * parallel stream, so the get(0) in createParentSubnet takes the first relation the DAO
     * returned.
     */
    private List<String> queryParent(String childResId, NodeTypeEnum childType, NodeTypeEnum parentType)
            throws ServiceException {
        TopoInvRelationQueryCondition condition = new TopoInvRelationQueryCondition();
        condition.setChildResIds(Collections.singletonList(childResId));
        condition.setChildType(childType.getValue());
        condition.setParentType(parentType.getValue());

        List<UniTopoInvRelationPO> uniTopoInvRelationPOList = uniTopoInvRelationDao.queryRelations(true, condition);
        if (CollectionUtils.isEmpty(uniTopoInvRelationPOList)) {
            return Lists.newArrayList();
        }
        return uniTopoInvRelationPOList.parallelStream()
                .map(UniTopoInvRelationPO::getParentObjId)
                .collect(Collectors.toList());
    }

    /**
     * Lets a caller supply the helper before calling syncForEachNEInFd directly;
     * syncDomainWithSubnetRelation overwrites whatever was set here.
     */
    public void setToSubnetRelatedEmptySubnetSynchronizer(
            FdToSubnetRelatedEmptySubnetSynchronizer toSubnetRelatedEmptySubnetSynchronizer) {
        this.toSubnetRelatedEmptySubnetSynchronizer = toSubnetRelatedEmptySubnetSynchronizer;
    }

}
