/*
 * Supports subnet relation messages by turning inventory parent-child relations into view relation
 * rows. These rows are written to the NCD view and, depending on the PREPARE_TOPO flag, to the
 * network view or network super view. It also builds lookup maps (parent to children, child to
 * parents, owner to ids, master to backups). It walks subnet relations upward to find each node's
 * top subnet and chain. Finally, it combines fd ids with subnet ids into exid strings, which
 * UUIDGenerator resolves in batches. Relations whose parent id is "3" are filtered out in several
 * methods, so the same rows are skipped by the view writes, the lookups and the exid build.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.subnet;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.nce.MENceDO;
import com.huawei.netmatrix.unicbb.model.resource.nce.SubnetDO;
import com.huawei.netmatrix.unicbb.proxy.idmapping.IDMap;
import com.huawei.netmatrix.unicbb.proxy.idmapping.UUIDGenerator;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.sdno.unitoposervice.constant.TopoConstants;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvCopyObjRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRootRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.ncd.UniTopoNcdViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkSuperViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.builder.UniTopoNodeRealtionBuilder;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvCopyObjRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvCopyObjRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DataOperator {
    @Autowired
    private UniTopoNcdViewDao uniTopoNcdViewDao;
    @Autowired
    private UniTopoNetworkViewDao uniTopoNetworkViewDao;
    @Autowired
    private UniTopoNetworkSuperViewDao uniTopoNetworkSuperViewDao;
    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;
    @Autowired
    private UniTopoInvCopyObjRelationDao uniTopoInvCopyObjRelationDao;
    @Autowired
    private UniTopoInvRootRelationDao uniTopoInvRootRelationDao;

    /**
     * Upserts the converted rows into the NCD view. It then takes the NE children among them,
     * removes those found in the root relation table, and deletes NCD relations for the rest.
     * Example: NE ids [a, b] with b in root leads to deleteRelations for [a] only.
     */
    public void insertToViewDb(List<UniTopoInvRelationPO> uniTopoInvRelationPOList) throws ServiceException {
        List<UniTopoNodeRelationPO> uniTopoNodeRelationPOList = getUniTopoNodeRelationPOS(uniTopoInvRelationPOList);
        uniTopoNcdViewDao.insertOrUpdateRelationPO(uniTopoNodeRelationPOList);
        // 删除不在根节点下的网元与NCD的关系
        List<String> neIds = uniTopoNodeRelationPOList.parallelStream()
                .filter(relation -> NodeTypeEnum.NE.getValue() == relation.getChildNodeType())
                .map(UniTopoNodeRelationPO::getChildNodeResID).collect(Collectors.toList());
        List<UniTopoInvRelationPO> neInRoot = uniTopoInvRootRelationDao.queryRelationsByChildIds(
                false, neIds);
        if (CollectionUtils.isNotEmpty(neInRoot)) {
            List<String> neIdInroot = neInRoot.parallelStream().map(UniTopoInvRelationPO::getChildObjId)
                    .collect(Collectors.toList());
            neIds = neIds.stream().filter(id -> !neIdInroot.contains(id)).collect(Collectors.toList());
        }
        uniTopoNcdViewDao.deleteRelations(NodeTypeEnum.NCD.getValue(), neIds);

        // The network view is only written in prepare-topo mode; unlike deleteToViewDb, there is
        // no super-view write when the flag is off.
        if (isPrepareTopo()) {
            uniTopoNetworkViewDao.insertOrUpdateRelationPO(uniTopoNodeRelationPOList);
        }
    }

    /**
     * Deletes the same converted rows from the NCD view and from exactly one of the network view
     * or network super view, chosen by the PREPARE_TOPO flag.
     */
    public void deleteToViewDb(List<UniTopoInvRelationPO> uniTopoInvRelationPOList) throws ServiceException {
        List<UniTopoNodeRelationPO> uniTopoNodeRelationPOList = getUniTopoNodeRelationPOS(uniTopoInvRelationPOList);
        uniTopoNcdViewDao.delete(uniTopoNodeRelationPOList);
        if (isPrepareTopo()) {
            uniTopoNetworkViewDao.delete(uniTopoNodeRelationPOList);
        } else {
            uniTopoNetworkSuperViewDao.delete(uniTopoNodeRelationPOList);
        }
    }

    /**
     * Relations with parent id "3" are dropped before building, so they reach no view table
     * through insertToViewDb or deleteToViewDb.
     */
    public List<UniTopoNodeRelationPO> getUniTopoNodeRelationPOS(List<UniTopoInvRelationPO> uniTopoInvRelationPOList) {
        return uniTopoInvRelationPOList.stream()
                .filter(po -> !"3".equals(po.getParentObjId()))
                .map(UniTopoNodeRealtionBuilder::build).collect(Collectors.toList());
    }

    private boolean isPrepareTopo() {
        return TopoConstants.PREPARE_TOPO;
    }

    public List<UniTopoSuperNodePO> getChildInfo(List<UniTopoInvRelationPO> uniTopoInvRelationPOList,
                                                 UniTopoViewAbstractrDao uniTopoViewAbstractrDao)
            throws ServiceException {
        // Duplicate child ids are not removed before the query.
        List<String> childIds = uniTopoInvRelationPOList.parallelStream()
                .filter(po -> !"3".equals(po.getParentObjId()))
                .map(UniTopoInvRelationPO::getChildObjId).collect(Collectors.toList());
        return uniTopoViewAbstractrDao.queryNodesByResIds(childIds);
    }

    public List<UniTopoSuperNodePO> getParentInfo(List<UniTopoInvRelationPO> uniTopoInvRelationPOList,
                                                  UniTopoViewAbstractrDao uniTopoViewAbstractrDao)
            throws ServiceException {
        // One id per relation, so several children of one subnet pass the same parent id more than
        // once.
        List<String> subnetIds = uniTopoInvRelationPOList.parallelStream()
                .filter(po -> !"3".equals(po.getParentObjId()))
                .map(UniTopoInvRelationPO::getParentObjId).collect(Collectors.toList());
        return uniTopoViewAbstractrDao.queryNodesByResIds(subnetIds);
    }

    /**
     * Groups nodes by their own parentResId field. Within each list, input order is kept. A null
     * parentResId becomes a key of its own, since HashMap accepts null.
     */
    public Map<String, List<UniTopoSuperNodePO>> getParentChildMapByNodes(List<UniTopoSuperNodePO> childNodes) {
        Map<String, List<UniTopoSuperNodePO>> parentChildRelation = new HashMap<>();
        childNodes.forEach(node -> {
            String parentResId = node.getParentResId();
            if (parentChildRelation.containsKey(parentResId)) {
                parentChildRelation.get(parentResId).add(node);
            } else {
                parentChildRelation.put(parentResId, Lists.newArrayList(node));
            }
        });
        return parentChildRelation;
    }

    /**
     * Groups by the relation's parent id instead of the node's field. Relations whose child is
     * absent from childNodes are skipped, so a parent whose children were all missing gets no
     * entry.
     */
    public Map<String, List<UniTopoSuperNodePO>> getParentChildMap(List<UniTopoInvRelationPO> relationNodes,
                                                                   Map<String, UniTopoSuperNodePO> childNodes) {
        Map<String, List<UniTopoSuperNodePO>> parentChildRelation = new HashMap<>();
        relationNodes.forEach(node -> {
            UniTopoSuperNodePO child = childNodes.get(node.getChildObjId());
            if (Objects.isNull(child)) {
                return;
            }
            String parentResId = node.getParentObjId();
            if (parentChildRelation.containsKey(parentResId)) {
                parentChildRelation.get(parentResId).add(child);
            } else {
                parentChildRelation.put(parentResId, Lists.newArrayList(child));
            }
        });
        return parentChildRelation;
    }

    /**
     * A child with several parent relations maps to all of them, in input order and with
     * duplicates kept.
     */
    public Map<String, List<String>> transToChildParentMap(List<UniTopoInvRelationPO> relationNodes) {
        Map<String, List<String>> childParentRelation = new HashMap<>();
        relationNodes.forEach(node -> {
            String childResID = node.getChildObjId();
            putToMap(childParentRelation, childResID, node.getParentObjId());
        });
        return childParentRelation;
    }

    public Map<String, List<String>> getOwnerIdSubnetsMap(List<SubnetDO> topSubnets) {
        Map<String, List<String>> ownerIdSubnetsMap = new HashMap<>();
        topSubnets.forEach(node -> {
            // Calls toString on the owner id, so every subnet must carry a non-null owner id.
            String ownerId = node.getOwnerId().toString();
            putToMap(ownerIdSubnetsMap, ownerId, node.getResId());
        });
        return ownerIdSubnetsMap;
    }

    public Map<String, List<String>> getOwnerIdNEsMap(List<MENceDO> nes) {
        Map<String, List<String>> ownerIdNEMap = new HashMap<>();
        nes.forEach(node -> {
            String ownerId = node.getOwnerId().toString();
            putToMap(ownerIdNEMap, ownerId, node.getResId());
        });
        return ownerIdNEMap;
    }

    /**
     * Looks up copy relations for the given master object ids through the copy relation DAO.
     */
    public List<UniTopoInvCopyObjRelationPO> getUniTopoInvCopyObjRelationPOS(List<String> masterIds)
            throws ServiceException {
        TopoInvCopyObjRelationQueryCondition condition = new TopoInvCopyObjRelationQueryCondition();
        condition.setMasterObjIds(masterIds);
        return uniTopoInvCopyObjRelationDao.query(false, condition);
    }

    /**
     * Maps each master id to its backup ids; a master with several copies collects them all.
     */
    public Map<String, List<String>> getObjRelations(List<UniTopoInvCopyObjRelationPO> relationNodes) {
        Map<String, List<String>> objRelations = new HashMap<>();
        relationNodes.forEach(node -> {
            String masterId = node.getMasterObjId();
            putToMap(objRelations, masterId, node.getBackupObjId());
        });
        return objRelations;
    }

    /**
     * Produces one entry per child id. Each id runs its own recursive query chain, and a repeated
     * id just overwrites its entry with an equal result.
     */
    public Map<String, SubnetRelationDo> querySubnetRelationByChilds(Boolean isTempTable, List<String> childResIDs)
            throws ServiceException {
        Map<String, SubnetRelationDo> subnetRelationMap = new HashMap<>();
        for (String childResID : childResIDs) {
            subnetRelationMap.put(childResID, querySubnetRelationByChild(isTempTable, childResID));
        }
        return subnetRelationMap;
    }

    private SubnetRelationDo querySubnetRelationByChild(Boolean isTempTable, String childResID)
            throws ServiceException {
        List<UniTopoInvRelationPO> subnetRelation = Lists.newArrayList();
        String topSubnetId = queryTopSubnetByChild(isTempTable, childResID, subnetRelation);
        return new SubnetRelationDo(topSubnetId, subnetRelation);
    }

    /**
     * Recursive walk up SUBNET-type parents, following only the first parent found at each level
     * and appending every relation found to subnetRelation. When a node has no subnet parent, the
     * node is returned if it appears in the root relation table, else null. Example: n→s1→s2 with
     * s2 in root yields "s2" and relations [n→s1, s1→s2]. If s2 were not in root, the result is
     * null but the list still holds both relations.
     */
    private String queryTopSubnetByChild(Boolean isTempTable, String childResID,
                                         List<UniTopoInvRelationPO> subnetRelation) throws ServiceException {
        TopoInvRelationQueryCondition condition = new TopoInvRelationQueryCondition();
        condition.setChildResIds(Lists.newArrayList(childResID));
        condition.setParentType(NodeTypeEnum.SUBNET.getValue());
        List<UniTopoInvRelationPO> relation = uniTopoInvRelationDao.queryRelations(isTempTable, condition);
        if (CollectionUtils.isEmpty(relation)) {
            List<UniTopoInvRelationPO> rootRelation = uniTopoInvRootRelationDao.queryRelationsByChildIds(
                    false, Lists.newArrayList(childResID));
            if(CollectionUtils.isEmpty(rootRelation)) {
                return null;
            }
            return childResID;
        }
        subnetRelation.addAll(relation);
        return queryTopSubnetByChild(isTempTable, relation.get(0).getParentObjId(), subnetRelation);
    }

    /**
     * For each relation whose parent subnet has copies, emits one extra relation per copy id,
     * built from the copy id and the original relation. Relations without copies contribute
     * nothing.
     */
    public List<UniTopoInvRelationPO> getCopyRelations(List<UniTopoInvRelationPO> uniTopoInvRelationPOList,
                                                       Map<String, Set<String>> copySubnets) {
        List<UniTopoInvRelationPO> copyRelations = Lists.newArrayList();
        uniTopoInvRelationPOList.forEach(ralationPo -> {
            String subnsetId = ralationPo.getParentObjId();
            Set<String> copyIds = copySubnets.get(subnsetId);
            if (CollectionUtils.isNotEmpty(copyIds)) {
                copyRelations.addAll(getCopyRelations(ralationPo, copyIds));
            }
        });
        return copyRelations;
    }

    private List<UniTopoInvRelationPO> getCopyRelations(UniTopoInvRelationPO ralationPo, Set<String> copyIds) {
        return copyIds.parallelStream().map(copyId -> new UniTopoInvRelationPO(copyId, ralationPo))
                .collect(Collectors.toList());
    }

    /**
     * Exid format is fdId + "_" + subnetId, e.g. "f1" and "s9" give "f1_s9". getUUid rebuilds keys
     * with the same format, so both must change together.
     */
    public List<String> getExitIds(List<String> fdIds, String subnetId) {
        return fdIds.parallelStream().map(fdId -> fdId + "_" + subnetId).collect(
                Collectors.toList());
    }

    /**
     * Appends to the key's list, creating a mutable Guava list on first use; duplicate values are
     * kept.
     */
    public void putToMap(Map<String, List<String>> map, String key, String value) {
        if (map.containsKey(key)) {
            map.get(key).add(value);
        } else {
            map.put(key, Lists.newArrayList(value));
        }
    }


    /**
     * Builds exids for each relation whose child has fd ids. For the parent, that covers its top
     * subnet and both ends of every relation in its chain. It also covers the child itself when
     * the child is a subnet, and the parent unless its id is "3". The Set removes repeats before
     * generation. Example: subnet child c with fds [f1] under parent p adds "f1_c" and "f1_p",
     * plus entries from p's chain.
     */
    public Map<String, String> getIdMaps(Map<String, List<String>> childFdsMap,
                                         Map<String, SubnetRelationDo> subnetRelationsMap,
                                         List<UniTopoInvRelationPO> uniTopoInvRelationPoes) throws ServiceException {
        Set<String> exids = Sets.newHashSet();
        uniTopoInvRelationPoes.forEach(relationDo -> {
            String childId = relationDo.getChildObjId();
            List<String> fdIds = childFdsMap.get(childId);
            if (CollectionUtils.isEmpty(fdIds)) {
                return;
            }
            String parentId = relationDo.getParentObjId();
            SubnetRelationDo parentRelationDo = subnetRelationsMap.get(parentId);
            if (Objects.nonNull(parentRelationDo)) {
                putExitIdFromSubnetRelations(exids, fdIds, parentRelationDo);
            }


            if (NodeTypeEnum.SUBNET.getValue() == relationDo.getChildObjType()) {
                exids.addAll(getExitIds(fdIds, relationDo.getChildObjId()));
            }

            if (!"3".equals(relationDo.getParentObjId())) {
                exids.addAll(getExitIds(fdIds, relationDo.getParentObjId()));
            }
        });
        // With no exids, UUID generation is skipped and an empty map is returned.
        if(CollectionUtils.isEmpty(exids)) {
            return new HashMap<>();
        }
        List<IDMap> uuIds = Lists.newArrayList();
        // Generates in batches of at most 5000 exids, e.g. 12000 exids make batches of 5000, 5000
        // and 2000.
        List<List<String>> exitIdList = ListUtil.splitList(Lists.newArrayList(exids), 5000);
        for(List<String> copySubnetExId : exitIdList) {
            List<IDMap> idMaps = UUIDGenerator.generateUUIDs(copySubnetExId);
            uuIds.addAll(idMaps);
        }
        return uuIds.stream().collect(Collectors.toMap(IDMap::getExid, IDMap::getUuid));
    }

    /**
     * A null or empty top subnet id adds nothing. Each chain relation contributes exids for both
     * its child and its parent.
     */
    private void putExitIdFromSubnetRelations(Set<String> exids, List<String> fdIds,
                                              SubnetRelationDo parentRelationDo) {

        String topSubnetId = parentRelationDo.getTopParentId();
        if (StringUtils.isNotEmpty(topSubnetId)) {
            exids.addAll(getExitIds(fdIds, topSubnetId));
        }
        List<UniTopoInvRelationPO> parentRelations = parentRelationDo.getParentRealtions();
        if (CollectionUtils.isNotEmpty(parentRelations)) {
            parentRelations.forEach(relation -> {
                exids.addAll(getExitIds(fdIds, relation.getChildObjId()));
                exids.addAll(getExitIds(fdIds, relation.getParentObjId()));
            });
        }
    }


    /**
     * The top-subnet walk starts from each parent id ("3" excluded) with the temp-table flag
     * false. The result is keyed by parent id, which is the key getIdMaps looks up.
     */
    public Map<String, SubnetRelationDo> getParentSubnetRelations(
            List<UniTopoInvRelationPO> uniTopoInvRelationPOList) throws ServiceException {
        List<String> subnetIds = uniTopoInvRelationPOList.parallelStream()
                .filter(relationPo -> !"3".equals(relationPo.getParentObjId()))
                .map(UniTopoInvRelationPO::getParentObjId).collect(Collectors.toList());
        return querySubnetRelationByChilds(false, subnetIds);
    }

    /**
     * Returns null when no UUID was generated for this fd and subnet pair.
     */
    public String getUUid(String subnetId, String fdId, Map<String, String> idMaps) {
        return idMaps.get(fdId + "_" + subnetId);
    }
}
