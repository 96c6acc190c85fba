/*
 * Applies incremental subnet-inside-subnet membership changes to the relation tables and to the
 * controller, network and domain topology views. addResource and delResource write the relation
 * rows, which are split by the builder's root-subnet check. They then write the view rows and
 * recompute operate state for the NCD and network views. mergeResource changes nothing.
 * afterHandleResourceMsg then works on the merge result: it updates NCD-subnet relations and tree
 * levels, updates the domain view unless subnets are configured to map to domains, and rebuilds
 * subnet edges.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.business.configuration.ConfigurationBusiness;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvCopyObjRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRootRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.domain.UniTopoDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.ncd.UniTopoNcdViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;
import com.huawei.sdno.unitoposervice.sync.incremental.model.SubnetInSubnetMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.MergeResult;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.ResourceChangeV2Handler;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder.UniTopoInvRelationPOBuilder;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.subnet.DataOperator;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.subnet.DomainWithSubnetRelationCaculator;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.subnet.OperateStateCaculator;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.subnet.SubnetEdgeCalculator;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.subnet.SubnetTreeLevelCaculator;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@SuppressWarnings("Duplicates")
@Component
public class SubnetLocatedInSubnetV2Handler extends ResourceChangeV2Handler<SubnetInSubnetMsg> {

    private static final Logger LOGGER = LoggerFactory.getLogger(SubnetLocatedInSubnetV2Handler.class);

    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;

    @Autowired
    private UniTopoDomainViewDao uniTopoDomainViewDao;

    @Autowired
    private UniTopoNcdViewDao uniTopoNcdViewDao;

    @Autowired
    private UniTopoNetworkViewDao uniTopoNetworkViewDao;

    @Autowired
    private OperateStateCaculator operateStateCaculator;

    @Autowired
    private DataOperator dataOperator;

    @Autowired
    private SubnetTreeLevelCaculator subnetTreeLevelCaculator;

    @Autowired
    private SubnetEdgeCalculator subnetEdgeCalculator;

    @Autowired
    private UniTopoInvCopyObjRelationDao uniTopoInvCopyObjRelationDao;

    @Autowired
    private DomainWithSubnetRelationCaculator domainWithSubnetRelationCaculator;

    @Autowired
    private UniTopoInvRootRelationDao uniTopoInvRootRelationDao;

    /**
     * Order matters here: edges are deleted before new ones are calculated. The link ids returned
     * by each deletion go to the add calculation for the same view, so ncdLinkIds pairs with
     * CONTROLLER and networkLinkIds with PREPARE_NETWORK. When nothing is deleted, both sets stay
     * empty.
     */
    @Override
    protected void afterHandleResourceMsg(MergeResult<SubnetInSubnetMsg> result) throws ServiceException {
        List<SubnetInSubnetMsg> allDeleteResourceList = result.getDelResourceList();
        domainWithSubnetRelationCaculator.deleteNcdSubnetRelations(allDeleteResourceList);

        List<SubnetInSubnetMsg> allAddResourceList = result.getAddResourceList();
        domainWithSubnetRelationCaculator.addNcdSubnetRelations(allAddResourceList);

        // Unlike getUniTopoInvRelationPOS, these lists keep every message, including those whose
        // parent passes the root-subnet check; the edge helpers below then drop relations whose
        // parent id is "3".
        List<UniTopoInvRelationPO> addUniTopoInvRelationPOList = getAllUniTopoInvRelationPOS(allAddResourceList);
        List<UniTopoInvRelationPO> delUniTopoInvRelationPOList = getAllUniTopoInvRelationPOS(allDeleteResourceList);
        subnetTreeLevelCaculator.calculateTreelevelForAdd(addUniTopoInvRelationPOList, uniTopoNetworkViewDao);

        // The domain view is maintained here only when the configuration does not map subnets to
        // domains.
        if (!ConfigurationBusiness.isConfigInSubnetMappingDomain()) {
            calculateForDomainView(addUniTopoInvRelationPOList, delUniTopoInvRelationPOList);
        }

        Set<String> ncdLinkIds = Sets.newHashSet();
        Set<String> networkLinkIds = Sets.newHashSet();
        if (CollectionUtils.isNotEmpty(delUniTopoInvRelationPOList)) {
            ncdLinkIds = deleteEdges(delUniTopoInvRelationPOList, uniTopoNcdViewDao);
            networkLinkIds = deleteEdges(delUniTopoInvRelationPOList, uniTopoNetworkViewDao);
        }

        if (CollectionUtils.isNotEmpty(addUniTopoInvRelationPOList)) {
            List<String> subnetIds = getChildSubnetIds(addUniTopoInvRelationPOList);
            subnetEdgeCalculator.calculateEdgeForAddSubnet(subnetIds, TopoViewEnum.CONTROLLER, ncdLinkIds);
            subnetEdgeCalculator.calculateEdgeForAddSubnet(subnetIds, TopoViewEnum.PREPARE_NETWORK, networkLinkIds);
        }
    }

    /**
     * Deletes run before adds, and the link ids removed from the domain view are passed to the add
     * calculation. This mirrors afterHandleResourceMsg but works on copy ids rather than subnet
     * ids.
     */
    private void calculateForDomainView(List<UniTopoInvRelationPO> addUniTopoInvRelationPOList,
                                        List<UniTopoInvRelationPO> delUniTopoInvRelationPOList) throws ServiceException {
        List<String> delChildCopyIds = deleteToDomain(delUniTopoInvRelationPOList);
        Set<String> addChildCopyIds = addToDomain(addUniTopoInvRelationPOList);

        Set<String> linkIds = Sets.newHashSet();
        if (CollectionUtils.isNotEmpty(delChildCopyIds)) {
            linkIds = subnetEdgeCalculator.getLinkIds(delChildCopyIds, uniTopoDomainViewDao);
            subnetEdgeCalculator.deleteEdges(Lists.newArrayList(linkIds), uniTopoDomainViewDao);
        }

        if (CollectionUtils.isNotEmpty(addChildCopyIds)) {
            subnetEdgeCalculator
                    .calculateEdgeForAddSubnet(Lists.newArrayList(addChildCopyIds), TopoViewEnum.DOMAIN, linkIds);
        }
    }

    /**
     * Returns an empty set for an empty list without calling any DAO. copySubnets maps each child
     * subnet id to its copy ids and drives both the state recalculation and the returned ids, so
     * getChildCopyIds runs twice on the same map.
     */
    private Set<String> addToDomain(List<UniTopoInvRelationPO> addUniTopoInvRelationPOList)
            throws ServiceException {
        if (CollectionUtils.isEmpty(addUniTopoInvRelationPOList)) {
            return Sets.newHashSet();
        }

        Map<String, Set<String>> copySubnets = domainWithSubnetRelationCaculator
                .calculateFdSubnetRelationsForAddSubnet(addUniTopoInvRelationPOList);
        calculateDomainViewState(addUniTopoInvRelationPOList, copySubnets);
        return getChildCopyIds(addUniTopoInvRelationPOList, copySubnets);
    }

    /**
     * Translates child and parent subnet ids into their copy ids through the copy relation table.
     * It then drops the domain view relations between those two flat id lists and recomputes
     * operate state for the nodes returned as parents of the parent copies. Returns the child copy
     * ids so the caller can remove their edges; empty input returns an empty list and touches no
     * DAO.
     */
    private List<String> deleteToDomain(List<UniTopoInvRelationPO> uniTopoInvRelationPOList) throws ServiceException {
        if (CollectionUtils.isEmpty(uniTopoInvRelationPOList)) {
            return Lists.newArrayList();
        }

        // The child and parent lookups run separately, so the pairing of each child with its
        // parent is not carried into deleteRelations.
        List<String> childSubnetIds = uniTopoInvRelationPOList.parallelStream()
                .map(UniTopoInvRelationPO::getChildObjId).collect(Collectors.toList());
        List<String> childCopyIds = uniTopoInvCopyObjRelationDao
                .getBackUpIdsByMasterIds(false, childSubnetIds);

        List<String> parentSubnetIds = uniTopoInvRelationPOList.parallelStream()
                .map(UniTopoInvRelationPO::getParentObjId).collect(Collectors.toList());
        List<String> parentCopyIds = uniTopoInvCopyObjRelationDao
                .getBackUpIdsByMasterIds(false, parentSubnetIds);

        uniTopoDomainViewDao.deleteRelations(parentCopyIds, childCopyIds);

        List<UniTopoSuperNodePO> parentNodes = uniTopoDomainViewDao.queryParentByChildResIds(parentCopyIds);
        operateStateCaculator.calculateOperateStateForDelete(uniTopoDomainViewDao, parentNodes);
        return childCopyIds;
    }

    private void calculateDomainViewState(List<UniTopoInvRelationPO> addUniTopoInvRelationPOList,
                                          Map<String, Set<String>> copySubnets) throws ServiceException {
        Set<String> childCopyIds = getChildCopyIds(addUniTopoInvRelationPOList, copySubnets);
        List<UniTopoSuperNodePO> childCopyNodes = uniTopoDomainViewDao
                .queryNodesByResIds(Lists.newArrayList(childCopyIds));
        operateStateCaculator.calculateOperateStateForDelete(uniTopoDomainViewDao, childCopyNodes);
    }

    /**
     * Collects the copy ids of each relation's child where the parent id is not "3"; a child with
     * no entry, or an empty set, in copySubnets adds nothing. Example: relations A under B and C
     * under "3", with copySubnets {A: [a1, a2], C: [c1]}, give {a1, a2}, and duplicates merge in
     * the set.
     */
    private Set<String> getChildCopyIds(List<UniTopoInvRelationPO> addUniTopoInvRelationPOList,
                                        Map<String, Set<String>> copySubnets) {
        Set<String> childCopyIds = new HashSet<>();
        addUniTopoInvRelationPOList.stream().filter(relation -> !"3".equals(relation.getParentObjId()))
                .forEach(relation -> {
                    String child = relation.getChildObjId();
                    Set<String> childCopyId = copySubnets.get(child);
                    if (CollectionUtils.isNotEmpty(childCopyId)) {
                        childCopyIds.addAll(childCopyId);
                    }
                });
        return childCopyIds;
    }

    /**
     * Finds the link ids attached to the children of relations whose parent id is not "3" in the
     * given view, deletes those edges, and returns the ids so the later add calculation for the
     * same view can use them.
     */
    private Set<String> deleteEdges(List<UniTopoInvRelationPO> delUniTopoInvRelationPOList,
                                    UniTopoViewAbstractrDao uniTopoViewAbstractrDao) throws ServiceException {
        List<String> subnetIds = getChildSubnetIds(delUniTopoInvRelationPOList);
        Set<String> linkIds = subnetEdgeCalculator.getLinkIds(subnetIds, uniTopoViewAbstractrDao);
        subnetEdgeCalculator.deleteEdges(Lists.newArrayList(linkIds), uniTopoViewAbstractrDao);

        return linkIds;
    }

    @Override
    protected List<SubnetInSubnetMsg> parseObjList(String objList) {
        return JsonUtil.fromJson(objList, new TypeReference<List<SubnetInSubnetMsg>>() {
        });
    }

    /**
     * The key is the plain concatenation of child id and parent id with no separator; for example,
     * child "12" under parent "34" gives "1234".
     */
    @Override
    protected String getResourceID(SubnetInSubnetMsg obj) {
        return obj.getResId() + obj.getParentResId();
    }

    /**
     * Relations whose parent is not the root go to the relation table and the view db, while
     * root-parent ones go only to the root relation table. Operate state is recomputed for the NCD
     * view and then the network view, after the view rows are written.
     */
    @Override
    protected void addResource(List<SubnetInSubnetMsg> addResourceList) throws ServiceException {
        List<UniTopoInvRelationPO> uniTopoInvRelationPOList = getUniTopoInvRelationPOS(addResourceList);
        LOGGER.warn("add SubnetInSubnetMsg:{}", JsonUtil.toJson(uniTopoInvRelationPOList));
        List<UniTopoInvRelationPO> subnetInRootSubnetRelation = getSubnetInRootSubnetRelations(addResourceList);
        uniTopoInvRelationDao.insertOrUpdate(false, uniTopoInvRelationPOList);
        uniTopoInvRootRelationDao.batchInsert(false, subnetInRootSubnetRelation);
        dataOperator.insertToViewDb(uniTopoInvRelationPOList);
        operateStateCaculator.calculateOperateStateForAdd(uniTopoInvRelationPOList, uniTopoNcdViewDao);
        operateStateCaculator.calculateOperateStateForAdd(uniTopoInvRelationPOList, uniTopoNetworkViewDao);
    }

    /**
     * Mirrors addResource: relation rows, root relation rows and view rows are removed before
     * operate state is recomputed for the NCD and network views.
     */
    @Override
    protected void delResource(List<SubnetInSubnetMsg> delResourceList) throws ServiceException {
        List<UniTopoInvRelationPO> uniTopoInvRelationPOList = getUniTopoInvRelationPOS(delResourceList);
        List<UniTopoInvRelationPO> subnetInRootSubnetRelation = getSubnetInRootSubnetRelations(delResourceList);
        uniTopoInvRelationDao.delete(false, uniTopoInvRelationPOList);
        uniTopoInvRootRelationDao.delete(false, subnetInRootSubnetRelation);
        dataOperator.deleteToViewDb(uniTopoInvRelationPOList);

        operateStateCaculator.calculateOperateStateForDelete(uniTopoInvRelationPOList, uniTopoNcdViewDao);
        operateStateCaculator.calculateOperateStateForDelete(uniTopoInvRelationPOList, uniTopoNetworkViewDao);
    }

    /**
     * Relations are not updated in place; a merge message only produces a warning log and changes
     * no data.
     */
    @Override
    protected void mergeResource(List<SubnetInSubnetMsg> mergeResourceList) throws ServiceException {
        LOGGER.warn("the resource can not modify");
    }

    /**
     * The parallel stream collected with toList keeps encounter order. Relations whose parent id
     * equals "3" are dropped.
     */
    private List<String> getChildSubnetIds(List<UniTopoInvRelationPO> invRelationPoes) {
        return invRelationPoes.parallelStream()
                .filter(relation -> !"3".equals(relation.getParentObjId()))
                .map(UniTopoInvRelationPO::getChildObjId)
                .collect(Collectors.toList());
    }

    /**
     * Keeps only relations whose parent is not the root subnet.
     */
    private List<UniTopoInvRelationPO> getUniTopoInvRelationPOS(List<SubnetInSubnetMsg> msgs) {
        return msgs.stream()
                .filter(msg -> UniTopoInvRelationPOBuilder.isNotInRootSubnet(msg.getParentResId()))
                .map(UniTopoInvRelationPOBuilder::build)
                .collect(Collectors.toList());
    }

    /**
     * Complement of getUniTopoInvRelationPOS: keeps only messages whose parent passes
     * isInRootSubnet and builds them with buildRoot for the root relation table.
     */
    private List<UniTopoInvRelationPO> getSubnetInRootSubnetRelations(List<SubnetInSubnetMsg> msgs) {
        return msgs.stream()
                .filter(msg -> UniTopoInvRelationPOBuilder.isInRootSubnet(msg.getParentResId()))
                .map(UniTopoInvRelationPOBuilder::buildRoot)
                .collect(Collectors.toList());
    }

    /**
     * No filtering: every message becomes a relation, whatever its parent.
     */
    private List<UniTopoInvRelationPO> getAllUniTopoInvRelationPOS(List<SubnetInSubnetMsg> msgs) {
        return msgs.stream()
                .map(UniTopoInvRelationPOBuilder::build)
                .collect(Collectors.toList());
    }
}
