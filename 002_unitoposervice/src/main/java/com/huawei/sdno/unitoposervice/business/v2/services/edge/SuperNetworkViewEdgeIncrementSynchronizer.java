/*
 * Incrementally adds super network view edges for added nodes and removes them for deleted nodes.
 * For an added NE or OLA node, its links are synced directly. Otherwise the NE and OLA nodes among
 * its descendant relations are synced in batches of BATCH_SIZE. For each batch, the inventory
 * links with an A or Z end in the batch are read in pages of 5000. Valid links go to the inherited
 * synOneInvLinkPO, which fills EdgeAbstractSynchronizer's pending edge and relation sets, and
 * insertEdgesDB merges those sets into the view after every page. Deletion reads the same pages
 * and removes their relations and edges through LinkOperationCalculator. Both public entry points
 * reset the pending sets and node caches in a finally block.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.edge;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkSuperViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgeAndLinkRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeAndLinkRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLinkComplexQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseResPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge.EdgeAbstractSynchronizer;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge.SuperNetworkViewEdgeSynchronizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Incremental edge synchronizer for the super network view.
 */
@Component
public class SuperNetworkViewEdgeIncrementSynchronizer extends SuperNetworkViewEdgeSynchronizer {
    private static final Logger LOGGER = LoggerFactory.getLogger(SuperNetworkViewEdgeIncrementSynchronizer.class);
    /**
     * This is the number of node ids handed to splitList for each batch. A batch's link query
     * matches its ids on either link end.
     */
    private static final int BATCH_SIZE = 100;

    @Autowired
    private UniTopoInvLinkDao topoLinkDao;
    @Autowired
    private UniTopoNetworkSuperViewDao uniTopoNetworkSuperViewDao;
    @Autowired
    private LinkOperationCalculator linkOperationCalculator;

    /**
     * Points every inherited synchronizer step at the super network view DAO.
     */
    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoNetworkSuperViewDao;
    }

    /**
     * Synchronizes the edges of an added node.
     *
     * @param addNodeResId res id of the added node
     * @throws ServiceException ServiceException
     */
    public void doSyncAddNodes(String addNodeResId) throws ServiceException {
        try {
            UniTopoViewAbstractrDao viewDao = getUniTopoViewAbstractrDao();
            // A missing node is logged and ignored without an exception. The finally block still
            // clears the caches, but the return skips the finish log.
            Optional<UniTopoSuperNodePO> nodePO = viewDao.queryNodeByResIdWithoutThrow(addNodeResId);
            if (!nodePO.isPresent()) {
                LOGGER.error("Failed to query node by res id: {}", addNodeResId);
                return;
            }
            //首先判断是否SubNetwork节点,如果不是则直接同步边
            if (NodeTypeEnum.isNeOrOla(Integer.valueOf(nodePO.get().getNodeType()))) {
                batchSyncAddNodes(Collections.singletonList(addNodeResId));
                return;
            }
            // Only NE and OLA descendants are kept. If there are none, nothing is synced.
            List<String> childNes = findAllNesInSubnet(addNodeResId, viewDao);
            if (CollectionUtils.isEmpty(childNes)) {
                return;
            }
            LOGGER.warn("doSyncAddNodes for addNodeResId:{},childNes,{}", addNodeResId, JsonUtil.toJson(childNes));
            List<List<String>> childLists = ListUtil.splitList(childNes, BATCH_SIZE);
            //分批计算新增边
            for (List<String> childs : childLists) {
                batchSyncAddNodes(childs);
            }
        } finally {
            // Clearing in finally means pending edges and caches from a failed sync are not
            // carried into the next call.
            clearCache();
        }
        LOGGER.warn("Finish edge increment sync");
    }

    private List<String> findAllNesInSubnet(String addSubnet, UniTopoViewAbstractrDao viewDao) throws ServiceException {
        List<UniTopoNodeRelationPO> relationPOS = viewDao.queryDescendantRelationsByParent(addSubnet);
        // Relations whose child is not an NE or OLA, such as nested subnet nodes, are filtered
        // out.
        return relationPOS.stream()
                .filter(relationPO -> NodeTypeEnum.isNeOrOla(Integer.valueOf(relationPO.getChildNodeType())))
                .map(UniTopoNodeRelationPO::getChildNodeResID)
                .collect(Collectors.toList());
    }

    private void batchSyncAddNodes(List<String> neResIds) throws ServiceException {
        // The lambda returns the page it read. An empty page returns at once without touching the
        // pending sets.
        new PageHelper(5000).forEachPage((pageNum, pageSize) -> {
            List<UniTopoInvLinkPO> links = getLinksByCondition(neResIds, pageNum, pageSize);
            if (CollectionUtils.isEmpty(links)) {
                return links;
            }
            // Links rejected by isValidLink are skipped. The pending sets are flushed after every
            // page, so they hold at most one page's worth of edges.
            links.stream().filter(this::isValidLink).forEach(this::synOneInvLinkPO);
            insertEdgesDB();
            LOGGER.warn("Finish syn {} inv link num={}", getUniTopoViewAbstractrDao().getViewName(), links.size());
            return links;
        });
    }

    @Override
    protected void insertEdgesDB() throws ServiceException {
        UniTopoViewAbstractrDao viewDao = getUniTopoViewAbstractrDao();
        try {
            // The pending sets are copied into lists before merging. Both are cleared only after
            // edges and relations have been merged. If a merge fails they keep their content until
            // clearCache runs in the caller's finally block.
            List<UniTopoEdgePO> edges = new ArrayList<>((Collection) EdgeAbstractSynchronizer.getWaitingInsertDbEdges().get());
            viewDao.mergeEdge(edges);
            LOGGER.debug(JsonUtil.toJson(edges));
            LOGGER.info("Finish insertOrUpdateEdge of {} num = {} ", viewDao.getViewName(), edges.size());

            List<UniTopoEdgeAndLinkRelationPO> relations =
                    new ArrayList<>((Collection) EdgeAbstractSynchronizer.getWaitingInsertDbEdgesRelation().get());
            viewDao.mergeEdgeAndLinkRelation(relations);
            LOGGER.info("Finish insertOrUpdateEdgeLinkRelations of {} num = {} ",
                    viewDao.getViewName(), relations.size());

            ((Set) EdgeAbstractSynchronizer.getWaitingInsertDbEdges().get()).clear();
            ((Set) EdgeAbstractSynchronizer.getWaitingInsertDbEdgesRelation().get()).clear();

        } catch (ServiceException e) {
            LOGGER.error("insert edge to db  of {} failed.", viewDao.getViewName());
            LOGGER.error("Synchronize link failed.", e);
            throw e;
        }
    }

    /**
     * Removes the edges and edge relations of the links attached to the given nodes.
     *
     * @param childNes res ids of the deleted nodes
     * @throws ServiceException ServiceException
     */
    public void doSyncDeleteNodes(List<String> childNes) throws ServiceException {
        try {
            // The same batch split as for additions is used, so each link query is limited to the
            // ids of one batch.
            List<List<String>> childLists = ListUtil.splitList(childNes, BATCH_SIZE);
            //分批删除边
            for (List<String> childs : childLists) {
                batchSyncDeleteNodes(childs);
            }
        } finally {
            clearCache();
        }
        LOGGER.warn("Finish edge increment sync");
    }

    private void batchSyncDeleteNodes(List<String> neResIds) throws ServiceException {
        new PageHelper(5000).forEachPage((pageNum, pageSize) -> {
            List<UniTopoInvLinkPO> links = getLinksByCondition(neResIds, pageNum, pageSize);
            if (CollectionUtils.isEmpty(links)) {
                return links;
            }
            // All links touching the batch's nodes are treated as removed. Their relations and any
            // affected edges are deleted from the super network view through the shared
            // deleteEdgeAndRelation.
            List<String> linkResIds = links.stream().map(BaseResPO::getResId).collect(Collectors.toList());
            TopoEdgeAndLinkRelationQueryCondition condition = new TopoEdgeAndLinkRelationQueryCondition(linkResIds);
            LOGGER.warn("batchSyncDeleteNodes linkResIds:{}", JsonUtil.toJson(linkResIds));
            linkOperationCalculator.deleteEdgeAndRelation(condition, getUniTopoViewAbstractrDao());
            return links;
        });
    }

    private List<UniTopoInvLinkPO> getLinksByCondition(List<String> neIds, int pageNum,
        int pageSize) throws ServiceException {
        TopoInvLinkComplexQueryCondition condition = new TopoInvLinkComplexQueryCondition();
        condition.setPageSize(pageSize);
        // The start offset is pageNum times pageSize. For example, pageNum 2 with pageSize 5000
        // starts at row 10000.
        condition.setStartIndex(pageNum * pageSize);
        condition.setRefAEndNodes(neIds);
        condition.setRefZEndNodes(neIds);
        // OR makes a link match when either its A end or its Z end is in the list, so a link
        // between two listed nodes is returned once.
        condition.setMatchType("OR");
        return topoLinkDao.getComplexLinks(false, condition);
    }

    /**
     * The pending sets are replaced with new empty sets rather than cleared. The inherited
     * node-edge and node-ancestor caches are emptied as well.
     */
    private void clearCache() {
        EdgeAbstractSynchronizer.getWaitingInsertDbEdges().set(new HashSet<>());
        EdgeAbstractSynchronizer.getWaitingInsertDbEdgesRelation().set(new HashSet<>());
        nodeEdgeCache.get().clear();
        nodeAncestorCache.clear();
    }
}
