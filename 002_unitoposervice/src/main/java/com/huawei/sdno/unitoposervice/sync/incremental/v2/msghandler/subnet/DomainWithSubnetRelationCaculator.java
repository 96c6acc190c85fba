/*
 * Keeps two derived topology views in step with incremental inventory messages: the NCD view,
 * which links NCDs to NEs and to subnets whose parent id is "3", and the domain view, which places
 * subnets, their parent chains and their NEs under each FD, creating per-FD subnet copies. Public
 * entry points collect child ids from messages or inventory relations, look up FDs, root relations
 * or owner ids through DAOs and remote proxies, and delete stale view relations before new ones
 * are written. The FD paths share calculateFdSubnetRelations, which gets parent chains and id maps
 * from DataOperator and builds relation objects with POBuilder. It writes the relations first,
 * then any subnet copy nodes and the master-to-copy links that were collected along the way. The
 * class holds no per-call state beyond its injected collaborators.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.subnet;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.nce.MENceDO;
import com.huawei.netmatrix.unicbb.model.resource.nce.NCDNceDO;
import com.huawei.netmatrix.unicbb.model.resource.nce.SubnetDO;
import com.huawei.netmatrix.unicbb.proxy.idmapping.IDMap;
import com.huawei.netmatrix.unicbb.proxy.idmapping.UUIDGenerator;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvContainerDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvCopyObjRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRootRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.domain.UniTopoDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.ncd.UniTopoNcdViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.builder.UniTopoNodeRealtionBuilder;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvCopyObjRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;
import com.huawei.sdno.unitoposervice.external.rms.NcdProxy;
import com.huawei.sdno.unitoposervice.external.rms.NeProxy;
import com.huawei.sdno.unitoposervice.external.rms.SubnetProxy;
import com.huawei.sdno.unitoposervice.sync.incremental.model.DomainHasObjMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.model.NeLocatedInSubnetMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.model.NodeMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.model.SubnetInSubnetMsg;
import com.huawei.sdno.unitoposervice.util.IdMapping;
import com.huawei.sdno.unitoposervice.util.LogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring-managed singleton; apart from the logger, every field is an injected DAO or helper, so
 * concurrent calls share no mutable data of this class.
 */
@Component
public class DomainWithSubnetRelationCaculator {

    private static final Logger LOGGER = LoggerFactory.getLogger(DomainWithSubnetRelationCaculator.class);

    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;

    @Autowired
    private DataOperator dataOperator;

    @Autowired
    private UniTopoDomainViewDao uniTopoDomainViewDao;

    @Autowired
    private UniTopoNcdViewDao uniTopoNcdViewDao;

    @Autowired
    private UniTopoInvContainerDao uniTopoInvContainerDao;

    @Autowired
    private UniTopoInvCopyObjRelationDao uniTopoInvCopyObjRelationDao;

    @Autowired
    private OperateStateCaculator operateStateCaculator;

    @Autowired
    private UniTopoInvRootRelationDao uniTopoInvRootRelationDao;

    /**
     * addNcdNeRelations
     *
     * @param addResourceList addResourceList
     * @throws ServiceException ServiceException
     */
    public void addNcdNeRelations(List<NeLocatedInSubnetMsg> addResourceList) throws ServiceException {
        // Messages are first split on whether the message parent id is "3". devideNeIds then moves
        // into neInRoot any NE the root relation table already lists, so an NE whose message names
        // a subnet parent can still end up in neInRoot. Example: (ne1, "3") and (ne2, s1), with
        // ne2 in the root table, gives neInRoot [ne1, ne2] and an empty neNotInRoot, so the delete
        // below receives an empty list.
        List<String> neNotInRoot =
                addResourceList.stream().filter(resource -> !"3".equals(resource.getParentResId()))
                        .map(NeLocatedInSubnetMsg::getResId)
                        .collect(Collectors.toList());
        List<String> neInRoot =
                addResourceList.stream().filter(resource -> "3".equals(resource.getParentResId()))
                        .map(NeLocatedInSubnetMsg::getResId)
                        .collect(Collectors.toList());
        // 把挂在root下的ne从非root列表挪到root列表中
        devideNeIds(neNotInRoot, neInRoot);

        // 删除非root下的ncd-ne关系
        uniTopoNcdViewDao.deleteRelations(NodeTypeEnum.NCD.getValue(), neNotInRoot);

        // 1.通过ne_resid,查询到ne
        // 2.通过ncd和ne的ownerid,计算出ncd和ne的关系
        insertNcdHasNeRelations(neInRoot);
    }

    /**
     * deleteNcdNeRelations
     *
     * @param delResourceList delResourceList
     * @throws ServiceException ServiceException
     */
    public void deleteNcdNeRelations(List<NeLocatedInSubnetMsg> delResourceList) throws ServiceException {
        // Only NEs whose message parent id is "3" lose their NCD relation here. Unlike the add
        // path, the root relation table is not consulted, so an NE moved into the root list during
        // add is not matched by this filter.
        List<String> neInRoot =
                delResourceList.stream().filter(resource -> "3".equals(resource.getParentResId()))
                        .map(NeLocatedInSubnetMsg::getResId)
                        .collect(Collectors.toList());
        // 删除root下的ncd-ne关系
        uniTopoNcdViewDao.deleteRelations(NodeTypeEnum.NCD.getValue(), neInRoot);
    }

    /**
     * calculateFdSubnetRelationsForAddNe
     *
     * @param uniTopoInvRelationPOList uniTopoInvRelationPOList
     * @return Map<String, Set < String>>
     * @throws ServiceException ServiceException
     */
    public Map<String, Set<String>> calculateFdSubnetRelationsForAddNe(
            List<UniTopoInvRelationPO> uniTopoInvRelationPOList) throws ServiceException {

        // 1.通过ne_id,查询其挂载的fd
        Map<String, List<String>> childFdsMap = getNeFds(uniTopoInvRelationPOList);

        // The NE ids come from the child side of each relation. Only NEs also found in the root
        // relation table count as in root.
        List<String> neInRoot = getNeInRoot(uniTopoInvRelationPOList);

        // 2.删除不在root下的ne与fd的关系
        List<String> delNeIds = uniTopoInvRelationPOList.parallelStream()
                .filter(relation -> isNeNotInRoot(relation.getChildObjId(), neInRoot))
                .map(UniTopoInvRelationPO::getChildObjId).collect(Collectors.toList());

        // Runs before the rebuild below, so it cannot remove relations that
        // calculateFdSubnetRelations is about to write. If no NE is in root, isNeNotInRoot is true
        // for all of them and every NE id is passed in.
        uniTopoDomainViewDao.deleteRelations(NodeTypeEnum.FD.getValue(), delNeIds);

        return calculateFdSubnetRelations(uniTopoInvRelationPOList, childFdsMap);
    }

    /**
     * Looks up the root relation table by the relations' child ids and returns the child ids it
     * finds. When nothing matches, the result is an empty list rather than null, so callers can
     * call contains on it directly.
     */
    private List<String> getNeInRoot(List<UniTopoInvRelationPO> uniTopoInvRelationPOList) throws ServiceException {
        List<String> neIds = uniTopoInvRelationPOList.parallelStream().map(UniTopoInvRelationPO::getChildObjId)
                .collect(Collectors.toList());
        List<UniTopoInvRelationPO> rootRelation = uniTopoInvRootRelationDao
                .queryRelationsByChildIds(false, Lists.newArrayList(neIds));
        List<String> neInRoot = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(rootRelation)) {
            neInRoot =
                    rootRelation.parallelStream().map(UniTopoInvRelationPO::getChildObjId).collect(Collectors.toList());
        }
        return neInRoot;
    }

    /**
     * calculateFdSubnetRelationsForAddSubnet
     *
     * @param uniTopoInvRelationPOList uniTopoInvRelationPOList
     * @return Map<String, Set < String>>
     * @throws ServiceException ServiceException
     */
    public Map<String, Set<String>> calculateFdSubnetRelationsForAddSubnet(
            List<UniTopoInvRelationPO> uniTopoInvRelationPOList) throws ServiceException {

        // The whole input is serialized at warn level and split by LogHelper, so large batches
        // produce large log output.
        LOGGER.warn("relations calculate from calculateFdSubnetRelationsForAddSubnet:{}",
                LogHelper.splitStrByMaxNum(JsonUtil.toJson(uniTopoInvRelationPOList)));

        // 1.通过subnet,查询其对应副本上挂载的fd,没有副本的话，则只计算父子之间的关系
        Map<String, List<String>> childFdMap = getChildSubnetFds(uniTopoInvRelationPOList);

        // A child subnet with no copy relation has no key in childFdMap, and buildRelations
        // returns nothing for that child.
        return calculateFdSubnetRelations(uniTopoInvRelationPOList, childFdMap);
    }

    /**
     * calculateFdSubnetRelationsForAddNeToDomain
     *
     * @param domainHasObjMsgs domainHasObjMsgs
     * @throws ServiceException ServiceException
     */
    public void calculateFdSubnetRelationsForAddNeToDomain(
            List<DomainHasObjMsg> domainHasObjMsgs) throws ServiceException {
        // 从消息中获取ne所挂载的fd
        Map<String, List<String>> childFdsMap = getNeFdsByMsg(domainHasObjMsgs);

        // childFdsMap maps each NE in the messages to its message parent ids, which are treated as
        // FD ids. An empty message list produces an empty map, so nothing is queried or written.
        if (MapUtils.isNotEmpty(childFdsMap)) {
            Set<String> neIds = childFdsMap.keySet();
            TopoInvRelationQueryCondition condition = new TopoInvRelationQueryCondition();
            condition.setChildResIds(neIds);
            condition.setParentType(NodeTypeEnum.SUBNET.getValue());
            // Gets the subnet parents of these NEs. These relations, with the NE as child, are the
            // input for the FD placement below.
            List<UniTopoInvRelationPO> subnets = uniTopoInvRelationDao.queryRelations(false, condition);
            calculateFdSubnetRelations(subnets, childFdsMap);

            // Parents are read before the non-root delete further down, so the operate-state
            // recalculation sees the parents the NEs had before their relations were removed.
            List<UniTopoSuperNodePO> parentNodes = uniTopoDomainViewDao
                    .queryParentByChildResIds(Lists.newArrayList(neIds));
            // Without subnet relations there is no non-root NE to clean up, so only the state
            // update runs.
            if (CollectionUtils.isNotEmpty(subnets)) {
                List<String> neInRoot = getNeInRoot(subnets);

                // 删除不在root下的ne与fd的关系
                List<String> delNeIds = subnets.parallelStream()
                        .filter(relation -> isNeNotInRoot(relation.getChildObjId(), neInRoot))
                        .map(UniTopoInvRelationPO::getChildObjId).collect(Collectors.toList());
                uniTopoDomainViewDao.deleteRelations(NodeTypeEnum.FD.getValue(), delNeIds);
            }

            // Operate state of the NEs' current parents in the domain view is recalculated once
            // the non-root NE relations have been removed.
            operateStateCaculator.calculateOperateStateForDelete(uniTopoDomainViewDao, parentNodes);
        }

    }

    /**
     * An empty or null root list makes every NE count as not in root. Otherwise this is a linear
     * contains check, so filtering costs list size times root-list size.
     */
    private boolean isNeNotInRoot(String neId, List<String> neInRoot) {
        if (CollectionUtils.isEmpty(neInRoot)) {
            return true;
        }
        return !neInRoot.contains(neId);
    }

    /**
     * Returns the master-subnet-id to copy-id map built while the relations are made. The empty
     * map returned on early exit means nothing was written to the domain view.
     */
    private Map<String, Set<String>> calculateFdSubnetRelations(
            List<UniTopoInvRelationPO> uniTopoInvRelationPOList,
            Map<String, List<String>> childFdsMap) throws ServiceException {
        // 根据childFdsMap和子网父子关系，计算并创建fd下的子网关系
        if (CollectionUtils.isEmpty(uniTopoInvRelationPOList)) {
            // Guards the DataOperator lookups below against an empty input.
            return new HashMap<>();
        }

        // 获取所查询子网的父子关系，通过parentId，可查询
        Map<String, SubnetRelationDo> subnetRelationsMap =
                dataOperator.getParentSubnetRelations(uniTopoInvRelationPOList);

        // 获取所有子网所对应副本id，包含没有副本的子网id
        Map<String, String> idMaps =
                dataOperator.getIdMaps(childFdsMap, subnetRelationsMap,
                        uniTopoInvRelationPOList);

        // With no id mapping for any subnet, no relation could be resolved, so the method returns
        // without any write.
        if (idMaps.isEmpty()) {
            return new HashMap<>();
        }

        List<UniTopoNodeRelationPO> relations = Lists.newArrayList();
        // This map is shared by all iterations and passed only to the POBuilder calls inside
        // buildRelations, so any copies it holds come from those calls and cover every input
        // relation.
        Map<String, Set<String>> copySubnets = new HashMap<>();
        for (UniTopoInvRelationPO invRelation : uniTopoInvRelationPOList) {

            relations.addAll(buildRelations(childFdsMap, subnetRelationsMap, invRelation, copySubnets, idMaps));

        }

        LOGGER.warn("insert domain relations:{}", LogHelper
                .splitStrByMaxNum(JsonUtil.toJson(relations)));

        // Relations are written before the copy nodes and copy links. A failure here leaves
        // neither copies nor copy links written.
        uniTopoDomainViewDao.insertOrUpdateRelationPO(relations);

        // No copies means there are no copy nodes or master-copy links to store, so the empty map
        // is returned directly.
        if (copySubnets.isEmpty()) {
            return copySubnets;
        }

        // 存在子网副本时
        // 1.创建副本subnet
        insertCopySubnets(copySubnets);

        // 2.创建子网副本关联关系
        insertSubnetCopyRelation(copySubnets);

        // Callers receive the same map that was used to create the copy nodes and copy links.
        return copySubnets;
    }

    /**
     * calculateFdSubnetRelationsForDeleteNeToDomain
     *
     * @param domainHasObjMsgs domainHasObjMsgs
     * @throws ServiceException ServiceException
     */
    public void calculateFdSubnetRelationsForDeleteNeToDomain(
            List<DomainHasObjMsg> domainHasObjMsgs) throws ServiceException {
        // 1.查询ne所在的子网
        // 2.删除对应子网副本下的ne节点
        if (CollectionUtils.isEmpty(domainHasObjMsgs)) {
            // Empty or null input returns before any query.
            return;
        }
        // The message res ids are the NE ids used both for the lookup and to limit the final
        // delete.
        List<String> neIds = domainHasObjMsgs.parallelStream().map(DomainHasObjMsg::getResId)
                .collect(Collectors.toList());

        // Finds the inventory relations that have these NEs as children. The parent of each
        // relation is treated as the NE's subnet below.
        List<UniTopoInvRelationPO> relationPOS = uniTopoInvRelationDao.queryRelationsByChildResIds(
                false, neIds, null);
        // NEs with no relations have nothing to remove from any subnet copy.
        if (CollectionUtils.isEmpty(relationPOS)) {
            return;
        }

        // FD ids per NE come from the messages, not from the inventory, so the FD that the message
        // names is the one cleaned.
        Map<String, List<String>> neFds = getNeFdsByMsg(domainHasObjMsgs);

        // Gathers, across all relations, the ids DataOperator returns for each subnet under the
        // NE's FDs. These are turned into UUIDs below.
        List<String> subnetExitIds = Lists.newArrayList();

        // For each NE-subnet relation, the NE's FDs from the messages and its subnet id are passed
        // to DataOperator to get the ids of that subnet's entries under those FDs.
        relationPOS.forEach(relation -> {
            String neId = relation.getChildObjId();
            List<String> fdIds = neFds.get(neId);
            String subnetId = relation.getParentObjId();
            List<String> subnetExitId = dataOperator.getExitIds(fdIds, subnetId);
            subnetExitIds.addAll(subnetExitId);

        });

        // The collected ids go through UUIDGenerator, and the resulting UUIDs, together with the
        // NE ids, scope the domain view delete.
        List<IDMap> uuIdMap = UUIDGenerator.generateUUIDs(subnetExitIds);

        // Only the UUID of each mapping is kept; the deleteRelations overload receives these UUIDs
        // and the NE ids as two separate lists.
        List<String> uuIds = uuIdMap.parallelStream().map(IDMap::getUuid).collect(Collectors.toList());
        uniTopoDomainViewDao.deleteRelations(uuIds, neIds);
    }

    /**
     * Queries the FD-typed parents of each relation's child and groups them with DataOperator into
     * a child id to FD-id-list map. This is the same shape getNeFdsByMsg builds from messages.
     */
    private Map<String, List<String>> getNeFds(List<UniTopoInvRelationPO> uniTopoInvRelationPOList)
            throws ServiceException {
        List<String> neIds = uniTopoInvRelationPOList.parallelStream().map(UniTopoInvRelationPO::getChildObjId)
                .collect(Collectors.toList());
        TopoInvRelationQueryCondition condition = new TopoInvRelationQueryCondition();
        condition.setChildResIds(neIds);
        condition.setParentType(NodeTypeEnum.FD.getValue());
        List<UniTopoInvRelationPO> neFds = uniTopoInvRelationDao.queryRelations(false, condition);
        return dataOperator.transToChildParentMap(neFds);
    }

    /**
     * Builds NE id to FD id list from each message's res id and parent res id, using
     * DataOperator.putToMap so several messages for one NE can add several FDs.
     */
    private Map<String, List<String>> getNeFdsByMsg(
            List<DomainHasObjMsg> domainHasObjMsgs) throws ServiceException {

        Map<String, List<String>> neFds = new HashMap<>();
        domainHasObjMsgs.forEach(msg -> {
            String neId = msg.getResId();
            String fdId = msg.getParentResId();
            dataOperator.putToMap(neFds, neId, fdId);
        });

        return neFds;
    }

    /**
     * For every copy relation of the given subnets, maps the master subnet to the FD that the copy
     * belongs to. Subnets with no copy get no entry.
     */
    private Map<String, List<String>> getChildSubnetFds(
            List<UniTopoInvRelationPO> uniTopoInvRelationPOList) throws ServiceException {
        Map<String, List<String>> childSubnetFds = new HashMap<>();
        List<String> childIds = uniTopoInvRelationPOList.parallelStream()
                .map(UniTopoInvRelationPO::getChildObjId)
                .collect(Collectors.toList());

        // Copy relations are looked up by master id, so each result pairs one of the child ids
        // with one copy id.
        List<UniTopoInvCopyObjRelationPO> copyIds = dataOperator.getUniTopoInvCopyObjRelationPOS(childIds);
        for (UniTopoInvCopyObjRelationPO copy : copyIds) {
            String masterId = copy.getMasterObjId();
            String copyId = copy.getBackupObjId();
            // 副本的外部id以fdId开头，以"_"分隔
            String fdId = ((IDMap) IdMapping.queryByUUIDs(Lists.newArrayList(copyId)).get(0)).getExid().split("_")[0];

            dataOperator.putToMap(childSubnetFds, masterId, fdId);
        }
        return childSubnetFds;
    }

    /**
     * Loads the inventory container records of the master subnets and lets POBuilder.buildSubnet
     * expand each into view nodes using copySubnets. The nodes are written with insert-or-update,
     * so repeating the call rewrites rather than duplicates them. A master with no container
     * record produces no node.
     */
    private void insertCopySubnets(Map<String, Set<String>> copySubnets) throws ServiceException {
        Set<String> allSubnetIds = copySubnets.keySet();
        List<UniTopoInvContainerPO> allSubnets = uniTopoInvContainerDao
                .getContainersByResIds(false, Lists.newArrayList(allSubnetIds));
        List<UniTopoSuperNodePO> viewSubnets = Lists.newArrayList();
        POBuilder poBuilder = new POBuilder(dataOperator);

        allSubnets.forEach(subnet -> {
            viewSubnets.addAll(poBuilder.buildSubnet(subnet, copySubnets));
        });

        LOGGER.warn("insert viewSubnets :{}", LogHelper
                .splitStrByMaxNum(JsonUtil.toJson(viewSubnets)));

        uniTopoDomainViewDao.insertOrUpdateNodeViewPO(viewSubnets);
    }

    /**
     * Writes one SUBNET-typed copy relation per master and non-null copy id. Masters with an empty
     * copy set add nothing.
     */
    private void insertSubnetCopyRelation(Map<String, Set<String>> copySubnets) throws ServiceException {
        List<UniTopoInvCopyObjRelationPO> copyObjRelationPoes = Lists.newArrayList();
        copySubnets.forEach((masterId, copyIds) -> {
            copyObjRelationPoes.addAll(getUniTopoInvCopyObjRelationPOs(masterId, copyIds));
        });

        uniTopoInvCopyObjRelationDao.insertOrUpdate(false, copyObjRelationPoes);
    }

    private List<UniTopoInvCopyObjRelationPO> getUniTopoInvCopyObjRelationPOs(String masterId,
            Set<String> copyIds) {
        // Null copy ids are dropped, so a set holding only null yields no relation.
        return copyIds.stream().filter(Objects::nonNull)
                .map(copyId -> new UniTopoInvCopyObjRelationPO(masterId, copyId, NodeTypeEnum.SUBNET.getValue()))
                .collect(Collectors.toList());
    }

    /**
     * For each FD of the child, adds up to three kinds of relation: the top subnet under the FD,
     * each link of the parent chain under the FD, and the child under its direct parent within the
     * FD. Example: ne1 in s2, s2 under s1, s1 under "3", FDs [f1, f2] gives at most 2 × (1 + 1 +
     * 1) = 6 relations; null results from POBuilder are skipped.
     */
    private List<UniTopoNodeRelationPO> buildRelations(Map<String, List<String>> childFdsMap,
            Map<String, SubnetRelationDo> subnetRelationsMap,
            UniTopoInvRelationPO invRelationPO, Map<String, Set<String>> copySubnets,
            Map<String, String> idMaps) throws ServiceException {

        String childId = invRelationPO.getChildObjId();
        List<String> fdIds = childFdsMap.get(childId);

        // A child with no FD produces no relation, even if its subnet chain is known.
        if (CollectionUtils.isEmpty(fdIds)) {
            return Lists.newArrayList();
        }

        String parentId = invRelationPO.getParentObjId();
        List<UniTopoNodeRelationPO> relations = Lists.newArrayList();
        // For a parent other than "3", the parent must be a key of subnetRelationsMap, because the
        // top-parent id is read from the result without a null check.
        SubnetRelationDo subnetRelationDo = getSubnetRelationDo(subnetRelationsMap, childId, parentId);

        String topSubnetId = subnetRelationDo.getTopParentId();

        POBuilder poBuilder = new POBuilder(dataOperator);

        for (String fdId : fdIds) {

            // 建立顶层子网到fd 的关系
            UniTopoNodeRelationPO uniTopoNodeRelationPO = poBuilder
                    .buildTopSubnetFdRelation(topSubnetId, fdId, copySubnets, idMaps);
            if (Objects.nonNull(uniTopoNodeRelationPO)) {
                relations.add(uniTopoNodeRelationPO);
            }

            // 在fd下创建多层子网之间的关系
            List<UniTopoNodeRelationPO> uniTopoNodeRelationPOSt = buildSubnetSubnetRelations(copySubnets,
                    subnetRelationDo, fdId, idMaps);
            if (CollectionUtils.isNotEmpty(uniTopoNodeRelationPOSt)) {
                relations.addAll(uniTopoNodeRelationPOSt);
            }

            // 在fd下创建当前父子关系
            uniTopoNodeRelationPO = poBuilder.buildParentChildRelation(invRelationPO, fdId, copySubnets,
                    idMaps);
            if (Objects.nonNull(uniTopoNodeRelationPO)) {
                relations.add(uniTopoNodeRelationPO);
            }
        }
        return relations;
    }

    /**
     * For a parent of "3", the child itself is the top subnet, and the new object gets no parent
     * relations here. Otherwise the entry precomputed for the parent by DataOperator is returned
     * as is.
     */
    private SubnetRelationDo getSubnetRelationDo(Map<String, SubnetRelationDo> subnetRelationsMap, String childId,
            String parentId) {
        SubnetRelationDo subnetRelationDo = new SubnetRelationDo();
        if ("3".equals(parentId)) {
            subnetRelationDo.setTopParentId(childId);
        } else {
            subnetRelationDo = subnetRelationsMap.get(parentId);
        }
        return subnetRelationDo;
    }

    /**
     * Builds one relation under the given FD for each entry of the parent chain. Results are added
     * without a null check, unlike the other two POBuilder calls in buildRelations.
     */
    private List<UniTopoNodeRelationPO> buildSubnetSubnetRelations(Map<String, Set<String>> copySubnets,
            SubnetRelationDo subnetRelationDo, String fdId, Map<String, String> idMaps) throws ServiceException {
        List<UniTopoNodeRelationPO> relations = Lists.newArrayList();
        List<UniTopoInvRelationPO> subnetRelations = subnetRelationDo.getParentRealtions();

        // A top-level subnet has no chain, so only the top and parent-child relations are built
        // for it.
        if (CollectionUtils.isEmpty(subnetRelations)) {
            return relations;
        }

        POBuilder poBuilder = new POBuilder(dataOperator);
        for (UniTopoInvRelationPO subnetRelation : subnetRelations) {
            relations.add(poBuilder.buildSubnetRelations(fdId, subnetRelation, copySubnets, idMaps));
        }

        return relations;
    }

    /**
     * Mutates both caller lists in place: each NE that the root relation table lists as a child
     * moves from neNotInRoot to neInRoot. An empty input or an empty query result leaves both
     * lists unchanged.
     */
    private void devideNeIds(List<String> neNotInRoot, List<String> neInRoot) throws ServiceException {
        if (CollectionUtils.isEmpty(neNotInRoot)) {
            return;
        }

        List<UniTopoInvRelationPO> relations = uniTopoInvRootRelationDao
                .queryRelationsByChildIds(false, neNotInRoot);

        if (CollectionUtils.isEmpty(relations)) {
            return;
        }

        relations.forEach(relation -> {
            neInRoot.add(relation.getChildObjId());
            neNotInRoot.remove(relation.getChildObjId());
        });
    }

    /**
     * Resolves NE owner ids through NeProxy, groups NEs by owner id, fetches the NCDs for those
     * owners, and pairs each NCD with every NE whose owner id equals the NCD's controller id.
     * Example: ne1 and ne2 with owner o1 and an NCD with controller id o1 give two relations; an
     * NCD matching no group adds none.
     */
    private void insertNcdHasNeRelations(List<String> neInRoot) throws ServiceException {

        // 1.通过ne_ownerid,获取ncd_ownerid
        Map<String, MENceDO> rmserviceNeMap =
                NeProxy.queryNeInfoByIds(neInRoot, NodeMsg.getNEOwnerIdFields());
        Map<String, List<String>> ownerIdNEsMap = dataOperator.getOwnerIdNEsMap(
                Lists.newArrayList(rmserviceNeMap.values()));
        Set<String> ownerIdList = ownerIdNEsMap.keySet();

        // 2.获取ncd数据
        List<NCDNceDO> ncds = NcdProxy.queryNcdInfoByOwnerIds(Lists.newArrayList(ownerIdList), NodeMsg.getNCDFields());

        List<UniTopoNodeRelationPO> ncdNEsRelations = Lists.newArrayList();

        ncds.forEach(ncd -> {
            String ownerId = ncd.getControllerId();
            List<String> neIds = ownerIdNEsMap.get(ownerId);
            if (CollectionUtils.isEmpty(neIds)) {
                return;
            }

            neIds.forEach(neId -> {
                UniTopoNodeRelationPO uniTopoNodeRelationPO = UniTopoNodeRealtionBuilder.buildNcdNERelations(ncd,
                        neId);
                ncdNEsRelations.add(uniTopoNodeRelationPO);
            });

        });

        // Written with insert-or-update, so re-adding an NE already related to its NCD rewrites
        // the relation.
        uniTopoNcdViewDao.insertOrUpdateRelationPO(ncdNEsRelations);
    }

    /**
     * deleteNcdSubnetRelations
     *
     * @param allDeleteResourceList allDeleteResourceList
     * @throws ServiceException ServiceException
     */
    public void deleteNcdSubnetRelations(List<SubnetInSubnetMsg> allDeleteResourceList)
            throws ServiceException {
        // Only subnets whose message parent id is "3" carry an NCD relation in this class, so only
        // those are deleted, matched by child res id.
        List<String> topDelSubnetId = allDeleteResourceList.parallelStream()
                .filter(resource -> "3".equals(resource.getParentResId()))
                .map(SubnetInSubnetMsg::getResId).collect(Collectors.toList());

        if (CollectionUtils.isEmpty(topDelSubnetId)) {
            return;
        }

        uniTopoNcdViewDao.deleteRelationsByChildResId(topDelSubnetId);
    }

    /**
     * addNcdSubnetRelations
     *
     * @param allAddResourceList allAddResourceList
     * @throws ServiceException ServiceException
     */
    public void addNcdSubnetRelations(List<SubnetInSubnetMsg> allAddResourceList) throws ServiceException {

        // Mirrors insertNcdHasNeRelations for subnets whose message parent id is "3", and returns
        // before any remote call when there are none.
        List<String> topAddSubnetId = allAddResourceList.parallelStream()
                .filter(resource -> "3".equals(resource.getParentResId()))
                .map(SubnetInSubnetMsg::getResId).collect(Collectors.toList());

        if (CollectionUtils.isEmpty(topAddSubnetId)) {
            return;
        }

        // 1.通过subnet_ownerid,获取ncd_ownerid
        Map<String, SubnetDO> rmserviceSubnetMap =
                SubnetProxy.querySubnetInfoByIds(topAddSubnetId, NodeMsg.getSubnetFields());
        Map<String, List<String>> ownerIdSubnetsMap = dataOperator
                .getOwnerIdSubnetsMap(Lists.newArrayList(rmserviceSubnetMap.values()));
        Set<String> ownerIdList = ownerIdSubnetsMap.keySet();

        // 2.获取ncd数据
        List<NCDNceDO> ncds = NcdProxy.queryNcdInfoByOwnerIds(Lists.newArrayList(ownerIdList), NodeMsg.getNCDFields());

        List<UniTopoNodeRelationPO> ncdSubnetRelations = Lists.newArrayList();

        ncds.forEach(ncd -> {
            String ownerId = ncd.getControllerId();
            List<String> subnetIds = ownerIdSubnetsMap.get(ownerId);
            if (CollectionUtils.isEmpty(subnetIds)) {
                return;
            }

            subnetIds.forEach(subnetId -> {
                UniTopoNodeRelationPO uniTopoNodeRelationPO =
                        UniTopoNodeRealtionBuilder.buildNcdSubnetRelations(ncd, subnetId);
                ncdSubnetRelations.add(uniTopoNodeRelationPO);
            });

        });

        // Unlike the NE path, this uses batch insert rather than insert-or-update, so whether
        // repeated adds for the same subnet are accepted depends on the DAO.
        uniTopoNcdViewDao.batchInsertRelationPO(ncdSubnetRelations);

    }

}
