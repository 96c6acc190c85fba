/*
 * Builds a view's edges from inventory links during a full sync and writes them to the database in
 * batches. doSync pages through the links and skips invalid ones. It hands each remaining link to
 * synOneInvLinkPO, which calls the subclass's calcEdgeForOneLink, keeps only the edges not yet in
 * the per-thread nodeEdgeCache, and queues them with their edge-link relations in two per-thread
 * sets. insertEdgesDB flushes both sets after every page. Because nodeEdgeCache survives across
 * pages, an edge produced by several links is queued once and only gains extra relation rows;
 * cleanCache resets every buffer and cache when doSync ends, on success or failure.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgeAndLinkRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.builder.UnitopoViewEdgePOBuilder;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLinkQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.sync.full.v2.cache.NodeAncestorCache;
import com.huawei.sdno.unitoposervice.sync.full.v2.cache.NodeEdgeCache;
import com.huawei.sdno.unitoposervice.sync.full.v2.cache.model.EdgeCachePair;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.base.ViewBaseSynchronizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 逻辑视图边计算的基类
 */
public abstract class EdgeAbstractSynchronizer extends ViewBaseSynchronizer {

    /**
     * Per-thread buffer of edges waiting for insertEdgesDB; it is static, so subclass instances on
     * the same thread share it, while synchronizers run on different pool threads keep separate
     * buffers. Being a set, adding an equal edge again keeps one copy.
     */
    private static final ThreadLocal<Set<UniTopoEdgePO>> WAITING_INSERT_DB_EDGES =
        ThreadLocal.withInitial(HashSet::new);

    /**
     * Per-thread buffer of edge-link relation rows, filled next to the edge buffer and flushed
     * right after it.
     */
    private static final ThreadLocal<Set<UniTopoEdgeAndLinkRelationPO>> WAITING_INSERT_DB_EDGES_RELATION =
        ThreadLocal.withInitial(HashSet::new);

    private static final Logger LOGGER = LoggerFactory.getLogger(EdgeAbstractSynchronizer.class);

    /**
     * Unlike the other caches this one is not per-thread, so every thread using this instance
     * shares it; cleanCache clears it at the end of doSync.
     */
    protected NodeAncestorCache nodeAncestorCache = new NodeAncestorCache();

    // 已经计算过的边缓存
    protected ThreadLocal<NodeEdgeCache> nodeEdgeCache = ThreadLocal.withInitial(NodeEdgeCache::new);

    @Autowired
    private UniTopoInvLinkDao topoLinkDao;

    protected EdgeAbstractSynchronizer() {}

    protected static ThreadLocal<Set<UniTopoEdgePO>> getWaitingInsertDbEdges() {
        return WAITING_INSERT_DB_EDGES;
    }

    protected static ThreadLocal<Set<UniTopoEdgeAndLinkRelationPO>> getWaitingInsertDbEdgesRelation() {
        return WAITING_INSERT_DB_EDGES_RELATION;
    }

    /**
     * 根据 link 抽象计算边的方法
     *
     * @param linkPO 物理链路
     * @return 边数据
     * @throws ServiceException 服务异常
     */
    protected abstract List<UniTopoEdgePO> calcEdgeForOneLink(UniTopoInvLinkPO linkPO) throws ServiceException;

    /**
     * 处理 inventory 的 link， 并生成边数据
     *
     * @param linkPO inventory 中 link 的 po
     */
    protected void synOneInvLinkPO(UniTopoInvLinkPO linkPO) {
        UniTopoViewAbstractrDao uniTopoViewAbstractrDao = getUniTopoViewAbstractrDao();
        try {
            List<UniTopoEdgePO> edges = calcEdgeForOneLink(linkPO);

            // 转换边的源节点和宿节点
            edges.forEach(UniTopoEdgePO::convertSourceAndSink);

            // The cache is keyed on source/sink node ids and layers, so this lookup must run after
            // convertSourceAndSink above or keys would not match earlier edges.
            List<UniTopoEdgePO> cacheNotExistEdges = getCacheNotExistEdges(edges);
            if (CollectionUtils.isNotEmpty(cacheNotExistEdges)) {
                LOGGER.info("Calc edge of {} num = {} for link=[{},{}]",
                    uniTopoViewAbstractrDao.getViewName(), cacheNotExistEdges.size(), linkPO.getResId(),
                    linkPO.getName());
                WAITING_INSERT_DB_EDGES.get().addAll(cacheNotExistEdges);
                // Recording the keys now makes a later link, on this page or a later one, that
                // yields the same source/sink/layer key count as a duplicate instead of being
                // queued again.
                addExistKeysToCache(cacheNotExistEdges);
                List<UniTopoEdgeAndLinkRelationPO> relationPOS = UnitopoViewEdgePOBuilder
                    .buildEdgeLinkRelations(cacheNotExistEdges, linkPO);
                WAITING_INSERT_DB_EDGES_RELATION.get().addAll(relationPOS);
            }

            // 如果重复数量<总数量，记录重复边和link的关系
            if (edges.size() != cacheNotExistEdges.size()) {
                // Reached when at least one computed edge was already cached before this call,
                // e.g. 3 edges of which 1 is new; the link still gets relation rows pointing at
                // the edge ids held in the cache.
                List<String> cacheExistEdgeIds = getCacheExistEdgeIds(edges);
                if (CollectionUtils.isNotEmpty(cacheExistEdgeIds)) {
                    List<UniTopoEdgeAndLinkRelationPO> relationPOS = UnitopoViewEdgePOBuilder
                        .buildEdgeLinkRelationsWithId(cacheExistEdgeIds, linkPO);
                    WAITING_INSERT_DB_EDGES_RELATION.get().addAll(relationPOS);
                }
            }
        } catch (ServiceException e) {
            // When calcEdgeForOneLink throws, nothing is queued for this link and the error is
            // only logged, so the rest of the page is still processed.
            LOGGER.error("calcAncestorEdges link[{}] of {} failed.", JsonUtil.toJson(linkPO),
                uniTopoViewAbstractrDao.getViewName());
            LOGGER.error("calcAncestorEdges link failed.", e);
        }
    }

    /**
     * 判断物理链路是否合法
     *
     * @param linkPO 物理链路
     * @return 合法返回 true，不合法返回 false
     */
    protected boolean isValidLink(UniTopoInvLinkPO linkPO) {
        // Rejects null links, links missing either end node, and self-loops whose A and Z ends are
        // the same node, e.g. both ends N1.
        if (Objects.isNull(linkPO)) {
            return false;
        } else if ((Objects.isNull(linkPO.getRefAendNode()) || Objects.isNull(linkPO.getRefZendNode()))) {
            return false;
        } else {
            return !Objects.equals(linkPO.getRefAendNode(), linkPO.getRefZendNode()); // 环路的边不要
        }
    }

    /**
     * 获取边在缓存中不存在的集合
     *
     * @param uniTopoEdgePOList 待查询的边集合
     * @return 在缓存中不存在的集合
     */
    private List<UniTopoEdgePO> getCacheNotExistEdges(List<UniTopoEdgePO> uniTopoEdgePOList) {
        // Keeps, in input order, the edges whose source/sink/layer key is absent from this
        // thread's nodeEdgeCache.
        return uniTopoEdgePOList.stream()
            .filter(po -> !nodeEdgeCache.get().isExist(po.getSourceNodeResID(), po.getSinkNodeResID(),
                po.getSourceLayer(), po.getSinkLayer())).collect(Collectors.toList());
    }

    /**
     * 获取边在缓存中存在的ID集合
     *
     * @param uniTopoEdgePOList 待查询的边集合
     * @return 在缓存中存在的id集合
     */
    private List<String> getCacheExistEdgeIds(List<UniTopoEdgePO> uniTopoEdgePOList) {
        // Returns the id stored in the cache, not the edge's own uuid, so relation rows point at
        // the edge that was queued first for that key.
        List<String> cacheExistEdgeIds = new ArrayList<>();
        for (UniTopoEdgePO po : uniTopoEdgePOList) {
            EdgeCachePair existEdge = nodeEdgeCache.get().getExistEdges(po.getSourceNodeResID(), po.getSinkNodeResID(),
                po.getSourceLayer(), po.getSinkLayer());
            if (existEdge != null) {
                cacheExistEdgeIds.add(existEdge.getEdgeId());
            }
        }
        return cacheExistEdgeIds;
    }

    /**
     * Flushes this thread's buffers, edges first and then relations. The buffers are cleared only
     * after both inserts succeed; on failure the error is logged and rethrown out of doSync's page
     * callback, and doSync's finally still discards the buffers.
     */
    protected void insertEdgesDB() throws ServiceException {
        UniTopoViewAbstractrDao viewDao = getUniTopoViewAbstractrDao();
        try {
            // 批量插入边
            viewDao.batchInsertEdge(new ArrayList<>(WAITING_INSERT_DB_EDGES.get()));
            LOGGER.debug(JsonUtil.toJson(WAITING_INSERT_DB_EDGES.get()));
            LOGGER.info("Finish insertOrUpdateEdge of {} num = {} ",
                viewDao.getViewName(), WAITING_INSERT_DB_EDGES.get().size());
            // 批量插入边和link关系
            viewDao.batchInsertEdgeLinkRelations(new ArrayList<>(WAITING_INSERT_DB_EDGES_RELATION.get()));
            LOGGER.info("Finish insertOrUpdateEdgeLinkRelations of {} num = {} ",
                viewDao.getViewName(), WAITING_INSERT_DB_EDGES_RELATION.get().size());
            // Clearing after each page stops the next page's flush from inserting the same rows
            // again.
            WAITING_INSERT_DB_EDGES.get().clear();
            WAITING_INSERT_DB_EDGES_RELATION.get().clear();
        } catch (ServiceException e) {
            LOGGER.error("insert edge to db  of {} failed.", viewDao.getViewName());
            LOGGER.error("Synchronize link failed.", e);
            throw e;
        }
    }

    /**
     * 将边的缓存key添加到当前线程的边缓存中
     *
     * @param uniTopoEdgePOList 缓存中尚不存在的边集合
     */
    private void addExistKeysToCache(List<UniTopoEdgePO> uniTopoEdgePOList) {
        // Each key stores the new edge's uuid as its edge id, which getCacheExistEdgeIds later
        // returns for duplicate edges.
        Collection<EdgeCachePair> edgeKeys = uniTopoEdgePOList.stream()
            .map(
                po -> new EdgeCachePair(po.getSourceNodeResID(), po.getSinkNodeResID(), po.getSourceLayer(),
                    po.getSinkLayer()).buildEdgeid(po.getUuid())).collect(Collectors.toList());
        nodeEdgeCache.get().putEdges(edgeKeys);
    }

    /**
     * EdgeAbstractSynchronizer 入口方法
     *
     * @param taskId 和 ResourceExportTask 中的相同，为全量开始的 taskId
     * @throws ServiceException 服务异常
     */
    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        // Full-sync entry point; it always reads the temporary link table.
        doSync(taskId, true);
    }

    /**
     * 具体执行边计算操作
     *
     * @param taskId      和 ResourceExportTask 中的相同，为全量开始的 taskId
     * @param isTempTable 是否临时表
     * @throws ServiceException 服务异常
     */
    public void doSync(String taskId, boolean isTempTable) throws ServiceException {
        LOGGER.warn("Start edge full sync[{}]", taskId);

        // 按照物理链路去做边的处理
        try {
            // Pages of PAGE_SIZE links; each page is computed and flushed before the next is
            // queried, so the insert buffers hold one page's results while nodeEdgeCache keeps
            // growing across pages.
            new PageHelper(PAGE_SIZE).forEachPage((pageNum, pageSize) -> {
                TopoInvLinkQueryCondition condition = buildTopoInvLinkQueryCondition(pageNum, pageSize);
                List<UniTopoInvLinkPO> links = topoLinkDao.getLinks(isTempTable, condition);
                // An empty page is returned without computing or flushing anything.
                if (CollectionUtils.isEmpty(links)) { // 本页数据为空则直接返回
                    return links;
                }
                links.stream().filter(this::isValidLink).forEach(this::synOneInvLinkPO);
                insertEdgesDB();
                LOGGER.warn("Finish syn {} inv link num={}",
                    getUniTopoViewAbstractrDao().getViewName(), links.size());
                return links;
            });
        } finally {
            // Runs on success or failure, so a pooled thread starts its next sync with empty
            // buffers and caches.
            cleanCache();
        }
        LOGGER.warn("Finish edge full sync[{}]", taskId);
    }

    /**
     * 构建查询物理链路的查询条件
     *
     * @param pageNum  页数
     * @param pageSize 每页大小
     * @return 查询条件
     */
    private TopoInvLinkQueryCondition buildTopoInvLinkQueryCondition(int pageNum, int pageSize) {
        TopoInvLinkQueryCondition condition = new TopoInvLinkQueryCondition();
        condition.setPageSize(pageSize);
        // Offset is pageNum * pageSize, e.g. pageNum 2 with pageSize 500 starts at index 1000.
        condition.setStartIndex(pageNum * pageSize);
        return condition;
    }

    private void cleanCache() {
        // The sets are replaced rather than cleared, so rows left behind by a failed flush do not
        // carry into the next run on this thread.
        WAITING_INSERT_DB_EDGES.set(new HashSet<>());
        WAITING_INSERT_DB_EDGES_RELATION.set(new HashSet<>());
        nodeEdgeCache.get().clear();
        nodeAncestorCache.clear();
    }
}
