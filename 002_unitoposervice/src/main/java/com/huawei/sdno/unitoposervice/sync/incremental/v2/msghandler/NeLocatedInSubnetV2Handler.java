/*
 * Keeps the NE-in-subnet relation in step across the inventory tables and the topology views as
 * such relations are added or removed. Each message is routed by its parent subnet. Relations
 * under a non-root subnet go to the relation table and the view tables, and those under the root
 * subnet go to the root relation table. Operate states are then recalculated for the NCD and
 * network views. For the merged batch, afterHandleResourceMsg updates NCD-NE relations, tree
 * levels, the domain view and the edges of links touching the affected NEs; modify messages change
 * nothing.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.business.configuration.ConfigurationBusiness;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.constant.DeployStaus;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvCopyObjRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRootRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.domain.UniTopoDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.ncd.UniTopoNcdViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseResPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;
import com.huawei.sdno.unitoposervice.sync.incremental.model.NeLocatedInSubnetMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.MergeResult;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.ResourceChangeV2Handler;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder.UniTopoInvRelationPOBuilder;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.subnet.DataOperator;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.subnet.DomainWithSubnetRelationCaculator;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.subnet.OperateStateCaculator;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.subnet.SubnetEdgeCalculator;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.subnet.SubnetTreeLevelCaculator;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Description: 网元位于子网关系的消息变化处理
 */
@Component
public class NeLocatedInSubnetV2Handler extends ResourceChangeV2Handler<NeLocatedInSubnetMsg> {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeLocatedInSubnetV2Handler.class);

    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;

    @Autowired
    private UniTopoDomainViewDao uniTopoDomainViewDao;

    @Autowired
    private UniTopoNcdViewDao uniTopoNcdViewDao;

    @Autowired
    private UniTopoNetworkViewDao uniTopoNetworkViewDao;

    @Autowired
    private UniTopoInvLinkDao uniTopoInvLinkDao;

    @Autowired
    private DataOperator dataOperator;

    @Autowired
    private SubnetEdgeCalculator subnetEdgeCalculator;

    @Autowired
    private OperateStateCaculator operateStateCaculator;

    @Autowired
    private DomainWithSubnetRelationCaculator domainWithSubnetRelationCaculator;

    @Autowired
    private UniTopoInvRootRelationDao uniTopoInvRootRelationDao;

    @Autowired
    private UniTopoInvCopyObjRelationDao uniTopoInvCopyObjRelationDao;

    @Autowired
    private SubnetTreeLevelCaculator subnetTreeLevelCaculator;

    @Override
    protected List<NeLocatedInSubnetMsg> parseObjList(String objList) {
        return JsonUtil.fromJson(objList, new TypeReference<List<NeLocatedInSubnetMsg>>() {
        });
    }

    @Override
    protected String getResourceID(NeLocatedInSubnetMsg obj) {
        // The key joins the NE id and the parent subnet id, so one NE in two subnets gives two
        // distinct keys. For example, resId ne1 with parents s1 and s2 yields ne1s1 and ne1s2.
        return obj.getResId() + obj.getParentResId();
    }

    @Override
    protected void afterHandleResourceMsg(MergeResult<NeLocatedInSubnetMsg> result) throws ServiceException {
        List<NeLocatedInSubnetMsg> allDeleteResourceList = result.getDelResourceList();
        List<NeLocatedInSubnetMsg> allAddResourceList = result.getAddResourceList();

        domainWithSubnetRelationCaculator.addNcdNeRelations(allAddResourceList);
        domainWithSubnetRelationCaculator.deleteNcdNeRelations(allDeleteResourceList);

        // Tree levels in the network view are computed only for added non-root relations, and not
        // at all in super deployment.
        if (!DeployStaus.getDelpoyStatus().equals(DeployStaus.SUPER_DEPLOY)) {
            List<UniTopoInvRelationPO> addUniTopoInvRelationPOList = getUniTopoInvRelationPOS(allAddResourceList);
            subnetTreeLevelCaculator.calculateTreelevelForAdd(addUniTopoInvRelationPOList, uniTopoNetworkViewDao);
        }
        //删除link
        List<UniTopoInvLinkPO> delUniTopoInvLinkPOList = getLinks(allDeleteResourceList);
        // Links are looked up by the NE ids of the messages, not by subnet. Only their ids are
        // kept for deletion, while added links keep the full POs for edge calculation.
        List<String> dellinkIds = getLinkIds(delUniTopoInvLinkPOList);
        //添加link
        List<UniTopoInvLinkPO> addUniTopoInvLinkPOList = getLinks(allAddResourceList);
        // When this mapping is configured, deleteToDomain and addToDomain are skipped; deleteEdges
        // and addEdges below still run.
        boolean isConfigInSubnetMappingDomain = ConfigurationBusiness.isConfigInSubnetMappingDomain();
        if (!isConfigInSubnetMappingDomain) {
            deleteToDomain(allDeleteResourceList, dellinkIds);
            addToDomain(allAddResourceList);
        }
        // Deletions come before additions, so a link id present in both lists is removed and then
        // rebuilt.
        deleteEdges(dellinkIds);
        addEdges(addUniTopoInvLinkPOList);
    }

    /**
     * Builds the non-root relation POs. When calculateFdSubnetRelationsForAddNe returns a
     * non-empty map, they are replaced by dataOperator's copy relations before operate states are
     * recalculated in the domain view.
     */
    private void addToDomain(List<NeLocatedInSubnetMsg> allAddResourceList) throws ServiceException {
        List<UniTopoInvRelationPO> uniTopoInvRelationPOList = getUniTopoInvRelationPOS(allAddResourceList);
        Map<String, Set<String>> copySubnets = domainWithSubnetRelationCaculator.calculateFdSubnetRelationsForAddNe(uniTopoInvRelationPOList);
        if (!copySubnets.isEmpty()) {
            uniTopoInvRelationPOList = dataOperator.getCopyRelations(uniTopoInvRelationPOList, copySubnets);
        }
        operateStateCaculator.calculateOperateStateForAdd(uniTopoInvRelationPOList, uniTopoDomainViewDao);
    }

    /**
     * Parents are read from the domain view before deleteRelations removes the NE rows, so operate
     * states can still be recalculated for the subnets the NEs left. Domain edges of the deleted
     * link ids are removed last. An empty list returns at once.
     */
    private void deleteToDomain(List<NeLocatedInSubnetMsg> neInSubnetMsgs, List<String> dellinkIds) throws ServiceException {
        if (CollectionUtils.isEmpty(neInSubnetMsgs)) {
            return;
        }
        List<String> neIds = neInSubnetMsgs.parallelStream().map(NeLocatedInSubnetMsg::getResId).collect(Collectors.toList());
        List<UniTopoSuperNodePO> oldParents = uniTopoDomainViewDao.queryParentByChildResIds(neIds);
        deleteRelations(neInSubnetMsgs);
        operateStateCaculator.calculateOperateStateForDelete(uniTopoDomainViewDao, oldParents);
        subnetEdgeCalculator.deleteEdges(dellinkIds, uniTopoDomainViewDao);
    }

    /**
     * Each message removes only its own element from every copy of its own subnet.
     */
    private void deleteRelations(List<NeLocatedInSubnetMsg> neInSubnetMsgs) throws ServiceException {
        for (NeLocatedInSubnetMsg neLocatedInSubnetMsg : neInSubnetMsgs) {
            String subnetId = neLocatedInSubnetMsg.getParentResId();
            List<String> copyID = uniTopoInvCopyObjRelationDao.queryBackIds(false, subnetId);
            uniTopoDomainViewDao.deleteRelations(copyID, Collections.singletonList(neLocatedInSubnetMsg.getResId()));
        }
    }

    @Override
    protected void addResource(List<NeLocatedInSubnetMsg> addResourceList) throws ServiceException {
        List<UniTopoInvRelationPO> uniTopoInvRelationPOList = getUniTopoInvRelationPOS(addResourceList);
        List<UniTopoInvRelationPO> neInRootSubnetRelation = getNeInRootSubnetRelations(addResourceList);
        LOGGER.info("add NeLocatedInSubnetMsg:{}", JsonUtil.toJson(uniTopoInvRelationPOList));
        uniTopoInvRelationDao.insertOrUpdate(false, uniTopoInvRelationPOList);
        uniTopoInvRootRelationDao.batchInsert(false, neInRootSubnetRelation);
        dataOperator.insertToViewDb(uniTopoInvRelationPOList);
        operateStateCaculator.calculateOperateStateForAdd(uniTopoInvRelationPOList, uniTopoNcdViewDao);
        operateStateCaculator.calculateOperateStateForAdd(uniTopoInvRelationPOList, uniTopoNetworkViewDao);
    }

    @Override
    protected void delResource(List<NeLocatedInSubnetMsg> delResourceList) throws ServiceException {
        List<UniTopoInvRelationPO> uniTopoInvRelationPOList = getUniTopoInvRelationPOS(delResourceList);
        List<UniTopoInvRelationPO> neInRootSubnetRelation = getNeInRootSubnetRelations(delResourceList);
        uniTopoInvRelationDao.delete(false, uniTopoInvRelationPOList);
        uniTopoInvRootRelationDao.delete(false, neInRootSubnetRelation);
        dataOperator.deleteToViewDb(uniTopoInvRelationPOList);
        operateStateCaculator.calculateOperateStateForDelete(uniTopoInvRelationPOList, uniTopoNcdViewDao);
        operateStateCaculator.calculateOperateStateForDelete(uniTopoInvRelationPOList, uniTopoNetworkViewDao);
    }

    /**
     * This is used for both added and deleted messages.
     */
    private List<UniTopoInvRelationPO> getUniTopoInvRelationPOS(List<NeLocatedInSubnetMsg> msgs) {
        // Root-subnet messages are filtered out here; getNeInRootSubnetRelations builds them
        // separately with buildRoot.
        return msgs.stream()
                .filter(msg -> UniTopoInvRelationPOBuilder.isNotInRootSubnet(msg.getParentResId()))
                .map(UniTopoInvRelationPOBuilder::build)
                .collect(Collectors.toList());
    }

    private List<UniTopoInvRelationPO> getNeInRootSubnetRelations(List<NeLocatedInSubnetMsg> msgs) {
        return msgs.stream()
                .filter(msg -> UniTopoInvRelationPOBuilder.isInRootSubnet(msg.getParentResId()))
                .map(UniTopoInvRelationPOBuilder::buildRoot)
                .collect(Collectors.toList());
    }

    /**
     * parallelStream with toList keeps message order; duplicate NE ids are passed to the query as
     * they are.
     */
    private List<UniTopoInvLinkPO> getLinks(List<NeLocatedInSubnetMsg> msgs) throws ServiceException {
        List<String> neIds = msgs.parallelStream().map(NeLocatedInSubnetMsg::getResId).collect(Collectors.toList());
        return uniTopoInvLinkDao.queryLinksByRelatedResId(false, neIds);
    }

    private List<String> getLinkIds(List<UniTopoInvLinkPO> uniTopoInvLinkPOList) {
        return uniTopoInvLinkPOList.parallelStream().map(BaseResPO::getResId).collect(Collectors.toList());
    }

    /**
     * Edges are computed for the domain, controller and prepare-network views in that order; an
     * empty list skips all three.
     */
    private void addEdges(List<UniTopoInvLinkPO> uniTopoInvLinkPOList) throws ServiceException {
        if (CollectionUtils.isEmpty(uniTopoInvLinkPOList)) {
            return;
        }
        subnetEdgeCalculator.calculateEdgeForAdd(uniTopoInvLinkPOList, TopoViewEnum.DOMAIN);
        subnetEdgeCalculator.calculateEdgeForAdd(uniTopoInvLinkPOList, TopoViewEnum.CONTROLLER);
        subnetEdgeCalculator.calculateEdgeForAdd(uniTopoInvLinkPOList, TopoViewEnum.PREPARE_NETWORK);
    }

    /**
     * Covers the NCD and network views; domain edges are removed in deleteToDomain instead.
     */
    private void deleteEdges(List<String> linkIds) throws ServiceException {
        if (CollectionUtils.isEmpty(linkIds)) {
            return;
        }
        subnetEdgeCalculator.deleteEdges(linkIds, uniTopoNcdViewDao);
        subnetEdgeCalculator.deleteEdges(linkIds, uniTopoNetworkViewDao);
    }

    @Override
    protected void mergeResource(List<NeLocatedInSubnetMsg> mergeResourceList) throws ServiceException {
        LOGGER.warn("the resource can not modify");
    }
}
