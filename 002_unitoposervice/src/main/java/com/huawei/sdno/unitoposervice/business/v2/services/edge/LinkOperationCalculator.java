/*
 * Applies inventory link changes to the topology view planes. On creation, for each link it
 * computes the edges in the domain view, the controller view, and either the network view or the
 * super network view, then inserts them with their edge-link relations. TopoConstants.PREPARE_TOPO
 * selects between the network view and the super network view. For cross-domain links it computes
 * cross-domain link keys, stores the built cross links, and marks the inventory links they name.
 * On deletion it removes the data-plane link records, or, per view, the edge-link relations
 * followed by the affected edges.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.edge;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.configuration.ConfigurationBusiness;
import com.huawei.sdno.unitoposervice.business.v2.topolink.edge.EdgeCalculator;
import com.huawei.sdno.unitoposervice.business.v2.topolink.edge.EdgeCalculatorWithLayer;
import com.huawei.sdno.unitoposervice.constant.TopoConstants;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvCrossLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkSliceDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.domain.UniTopoDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.ncd.UniTopoNcdViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkSuperViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgeAndLinkRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeAndLinkRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.links.CrossDomainLinkKey;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvCrossLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.sync.full.v2.cache.NodeAncestorCache;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane.crossdomainlink.CrossDomainLinkCaculator;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder.InvCrossDomainLinkBuilder;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.domain.EdgeCaculator;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Inventory Link增删报文处理服务
 */
@Component
public class LinkOperationCalculator {
    /**
     * This instance calculator is used for the network view only when PREPARE_TOPO is true. The
     * controller and domain views use static EdgeCalculator methods instead.
     */
    @Autowired
    private EdgeCalculator edgeCalculator;
    /**
     * Used for the super network view only when PREPARE_TOPO is false.
     */
    @Autowired
    private EdgeCalculatorWithLayer calculatorWithLayer;
    @Autowired
    private CrossDomainLinkCaculator crossDomainLinkCaculator;
    /**
     * Called only under subnet-mapping configuration, to keep the secnetwork layer's edges in step
     * with newly computed cross-domain links.
     */
    @Autowired
    private EdgeCaculator edgeCaculator;

    @Autowired
    private UniTopoDomainViewDao domainViewDao;
    @Autowired
    private UniTopoNcdViewDao ncdViewDao;
    @Autowired
    private UniTopoNetworkViewDao networkViewDao;
    @Autowired
    private UniTopoNetworkSuperViewDao superViewDao;
    /**
     * handleCrossLink writes through this field, while deleteDataPlaneLink deletes through
     * uniTopoInvCrossLinkDao, which has the same type.
     */
    @Autowired
    private UniTopoInvCrossLinkDao invCrossLinkDao;

    @Autowired
    private UniTopoInvLinkDao uniTopoInvLinkDao;
    @Autowired
    private UniTopoInvLinkSliceDao uniTopoInvLinkSliceDao;
    @Autowired
    private UniTopoInvCrossLinkDao uniTopoInvCrossLinkDao;

    /**
     * 处理边和关系
     * 把Link数据加工聚合到各个视图平面
     *
     * @param uniTopoInvLinkPos Inventory Link数据
     * @throws ServiceException ServiceException 查询和处理边，边关系异常
     */
    public void createEdgeAndRelations(List<UniTopoInvLinkPO> uniTopoInvLinkPos) throws ServiceException {
        // Each view gets its own cache. The caches are created for each call and shared by every
        // link in the batch, so nothing cached outlives the call.
        NodeAncestorCache domainNodeCache = new NodeAncestorCache();
        NodeAncestorCache ncdNodeCache = new NodeAncestorCache();
        NodeAncestorCache networkNodeCache = new NodeAncestorCache();
        // This is read once for the whole batch. When it is true, the domain view is still asked
        // to insert, but with an empty edge list.
        boolean isConfigInSubnet = ConfigurationBusiness.isConfigInSubnetMappingDomain();
        for (UniTopoInvLinkPO linkPO : uniTopoInvLinkPos) {
            // 处理域视图
            List<UniTopoEdgePO> domainViewEdge = getUniTopoDomainEdgePOS(domainNodeCache, isConfigInSubnet, linkPO);
            // Each link's edges and relations are inserted before the next link is processed, so a
            // failure stops the loop partway.
            domainViewDao.insertEdgeAndEdgeLinkRelations(domainViewEdge, linkPO.getResId());
            // 处理控制器视图
            List<UniTopoEdgePO> controllerViewEdge = EdgeCalculator.calcParentEdges(ncdNodeCache, linkPO, ncdViewDao);
            ncdViewDao.insertEdgeAndEdgeLinkRelations(controllerViewEdge, linkPO.getResId());
            // 处理SN devNetwork视图
            if (TopoConstants.PREPARE_TOPO) {
                List<UniTopoEdgePO> networkViewEdge = edgeCalculator.calcAncestorEdges(networkNodeCache, networkViewDao,
                        linkPO);
                networkViewDao.insertEdgeAndEdgeLinkRelations(networkViewEdge, linkPO.getResId());
            } else {
                List<UniTopoEdgePO> networkViewEdge = calculatorWithLayer.calcAncestorEdges(networkNodeCache, superViewDao,
                        linkPO);
                superViewDao.insertEdgeAndEdgeLinkRelations(networkViewEdge, linkPO.getResId());
            }
        }
    }

    /**
     * 处理跨域Inv Link
     * 跨域Link会影响Inv Link中的isContainCrossDomainLink属性
     *
     * @param invLinks Inventory Link数据
     * @param isTempTable 是否插入Temp数据库
     * @throws ServiceException ServiceException 计算跨域Inv Link或者被更新到数据库异常
     */
    public void handleCrossLink(List<UniTopoInvLinkPO> invLinks, boolean isTempTable) throws ServiceException {
        // Order matters: keys are computed, cross links are stored, and then the referenced links
        // are flagged. With no keys, both DAO calls receive empty lists.
        List<UniTopoInvCrossLinkPO> invCrossLinks = getUniTopoInvCrossLinkPOS(invLinks);
        invCrossLinkDao.insertOrUpdate(isTempTable, invCrossLinks);
        updateLinkIsContainCrossDomainLink(invCrossLinks, isTempTable);
    }

    /**
     * 处理Link删除，删除Inventory Link，Link Slice，UniTopoInvCrossLink数据库记录
     *
     * @param resIds Link Id
     * @throws ServiceException ServiceException 删除数据库表记录异常
     */
    public void deleteDataPlaneLink(List<String> resIds) throws ServiceException {
        // Only data-plane records are removed here. View edges and relations are left to
        // deleteEdgeRelation.
        uniTopoInvLinkDao.deleteByResIds(false, resIds);
        uniTopoInvLinkSliceDao.deleteByResIds(false, resIds);
        uniTopoInvCrossLinkDao.deleteByResIds(false, resIds);
    }

    /**
     * Link删除，删除对应Edge和关系
     * 先删除对应关系，然后删除不再聚合的Edge
     *
     * @param resIds Link Id
     * @throws ServiceException ServiceException 删除数据库表记录异常
     */
    public void deleteEdgeRelation(List<String> resIds) throws ServiceException {
        // One condition, built from the link ids, is reused against every view DAO.
        TopoEdgeAndLinkRelationQueryCondition condition = new TopoEdgeAndLinkRelationQueryCondition(resIds);
        deleteEdgeAndRelation(condition, domainViewDao);
        deleteEdgeAndRelation(condition, ncdViewDao);
        if (TopoConstants.PREPARE_TOPO) {
            deleteEdgeAndRelation(condition, networkViewDao);
        } else {
            deleteEdgeAndRelation(condition, superViewDao);
        }
    }

    /**
     * Also called by the super network incremental synchronizer with its own view DAO. The
     * relations are read before they are deleted because afterwards their edge ids could no longer
     * be found. For example, if links L1 and L2 both map to edge E1 and L1 also maps to E2, the
     * edge ids are {E1,E2}. These ids are then handed to deleteInvalidEdges.
     */
    public void deleteEdgeAndRelation(TopoEdgeAndLinkRelationQueryCondition condition, UniTopoViewAbstractrDao viewDao) throws ServiceException {
        List<UniTopoEdgeAndLinkRelationPO> edges = viewDao.queryEdgeAndLinkRelationPO(condition);
        viewDao.deleteEdgeAndLinkRelation(condition);
        Set<String> edgeIds = edges.parallelStream()
                .map(UniTopoEdgeAndLinkRelationPO::getEdgeId).collect(Collectors.toSet());
        // The set is copied into a list. If no relation matched, an empty list is passed.
        viewDao.deleteInvalidEdges(Lists.newArrayList(edgeIds));
    }

    private List<UniTopoInvCrossLinkPO> getUniTopoInvCrossLinkPOS(List<UniTopoInvLinkPO> uniTopoInvLinkPos)
            throws ServiceException {
        Set<CrossDomainLinkKey> crossDomainLinkKeys;
        if (ConfigurationBusiness.isConfigInSubnetMappingDomain()) {
            // Under subnet mapping, handlerNewEdgeByCrossLink runs before the emptiness check, so
            // it is called even when no keys were found.
            crossDomainLinkKeys = crossDomainLinkCaculator.calcCrossLinkInSubnetConfig(uniTopoInvLinkPos, false, true);
            // 进行跨层计算时，secnetwork层的边应该同步处理
            edgeCaculator.handlerNewEdgeByCrossLink(crossDomainLinkKeys);
        } else {
            crossDomainLinkKeys = crossDomainLinkCaculator.calcCrossLinkNotInSubnetConfig(uniTopoInvLinkPos, false);
        }

        // The commons CollectionUtils.isEmpty check also treats a null key set as empty, so
        // batchBuild never sees it.
        if (CollectionUtils.isEmpty(crossDomainLinkKeys)) {
            return Lists.newArrayList();
        }

        return InvCrossDomainLinkBuilder.batchBuild(crossDomainLinkKeys);
    }

    private void updateLinkIsContainCrossDomainLink(List<UniTopoInvCrossLinkPO> crossLinkPOS, boolean isTempTable)
            throws ServiceException {
        // Each distinct link id referenced by the cross links becomes a UniTopoInvLinkPO built
        // with true, and the batch is written through updateAttribute.
        Set<String> linkIds = UniTopoInvCrossLinkPO.getLinkIds(crossLinkPOS);
        List<UniTopoInvLinkPO> links = linkIds.stream()
                .map(linkId -> new UniTopoInvLinkPO(linkId, true))
                .collect(Collectors.toList());

        uniTopoInvLinkDao.updateAttribute(isTempTable, links);
    }

    private List<UniTopoEdgePO> getUniTopoDomainEdgePOS(NodeAncestorCache domainNodeCache, boolean isConfigInSubnet,
                                                        UniTopoInvLinkPO linkPO) throws ServiceException {
        // Under subnet mapping the domain view gets no edges from inventory links, so an empty
        // list is returned.
        if (isConfigInSubnet) {
            return Lists.newArrayList();
        } else {
            return EdgeCalculator.calculateEdgeForDomain(linkPO, domainNodeCache, domainViewDao);
        }
    }

}
