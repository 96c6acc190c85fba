/*
 * Applies device and link operational-state changes read from Redis to the inventory tables and
 * then to four topology views. doRefreshNeState turns each resId-to-state entry into a leaf row,
 * updates the leaf table, then updates the matching super nodes in every view and recalculates
 * their parents. doRefreshEdgeMap writes the link states first, then for each view finds the edges
 * tied to the changed links, recomputes every such edge from the stored states of all its links,
 * and writes the edges sorted by uuid. Both paths use SyncStatusCacheDao.isUsingTempTable() to
 * choose which table set the inventory DAOs read and write.
 */
package com.huawei.sdno.unitoposervice.business.state.incremental.msghandler;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.netmatrix.unicbb.util.collector.listutil.ListSplitUtil;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.business.state.incremental.dao.MessageStateRedisDao;
import com.huawei.sdno.unitoposervice.dao.model.OperateStateEnum;
import com.huawei.sdno.unitoposervice.dao.v2.cache.SyncStatusCacheDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLeafDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.domain.UniTopoDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.ncd.UniTopoNcdViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkSuperViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgeAndLinkRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeAndLinkRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.external.rms.StateProxy;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.subnet.OperateStateCaculator;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 更新状态信息到数据库<br>
 */
@Component
public class UniTopoStatusIncrementBussiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(UniTopoStatusIncrementBussiness.class);

    /**
     * Supplies the pending state maps, read by message key name: one for devices, one for links.
     */
    @Autowired
    private MessageStateRedisDao redisDao;

    @Autowired
    private UniTopoDomainViewDao uniTopoDomainViewDao;
    @Autowired
    private UniTopoNcdViewDao uniTopoNcdViewDao;
    @Autowired
    private UniTopoNetworkViewDao uniTopoNetworkViewDao;
    @Autowired
    private UniTopoNetworkSuperViewDao uniTopoNetworkSuperViewDao;
    @Autowired
    private UniTopoInvLeafDao uniTopoInvLeafDao;
    /**
     * Recalculates parent node states in a view once the child nodes' states have been written.
     */
    @Autowired
    private OperateStateCaculator operateStateCaculator;

    @Autowired
    private UniTopoInvLinkDao uniTopoInvLinkDao;

    /**
     * 更新ne 状态信息
     *
     * @throws ServiceException DB error
     */
    public void doRefreshNeState() throws ServiceException {
        // Keys are device resIds and values are raw state strings; MapUtils.isEmpty also treats a
        // null map as empty, so nothing is written in either case.
        Map<String, String> neStateMap = this.redisDao.getStateMessageFromRedis("neStateMessage");
        if (MapUtils.isEmpty(neStateMap)) {
            return;
        }
        List<UniTopoInvLeafPO> leafPOS = neStateMap.entrySet().stream()
            .map(this::buildUpdateLeafPO)
            .collect(Collectors.toList());
        this.uniTopoInvLeafDao.updateStatus(SyncStatusCacheDao.isUsingTempTable(), leafPOS);
        LOGGER.warn("modfiy leafNode state success!");
        // The same map is reused for the views, so each state string goes through StateProxy
        // conversion a second time, once for the leaf rows and once for the view nodes.
        updateViewTopoNodeStates(neStateMap);
    }

    /**
     * 更新超节点状态信息+计算父节点状态
     *
     * @param neStateMap <resId,state>
     *                   数据格式为key: resId<br>
     *                   value: 设备状态<br>
     */
    private void updateViewTopoNodeStates(Map<String, String> neStateMap) {
        // 设备可能存在于多个视图中，逐个视图更新
        List<UniTopoSuperNodePO> nodePOS = neStateMap.entrySet().stream()
                .map(this::buildNodePoByUpdateState)
                .collect(Collectors.toList());
        // Child resIds used to look up, in each view, the parent nodes whose state must be
        // recomputed.
        List<String> resIds = Lists.newArrayList(neStateMap.keySet());

        // Views are processed in this list order, one after another.
        List<UniTopoViewAbstractrDao> viewDaos = Lists.newArrayList(uniTopoDomainViewDao, uniTopoNcdViewDao,
            uniTopoNetworkViewDao, uniTopoNetworkSuperViewDao);
        // The catch sits inside the lambda because forEach cannot propagate the checked
        // ServiceException; a failing view is logged without the exception and the remaining views
        // are still processed.
        viewDaos.forEach(viewDAO -> {
            try {
                viewDAO.updateOperateState(nodePOS);
                // 从当前视图查询父对象
                List<UniTopoSuperNodePO> parentNodes = viewDAO.queryParentByChildResIds(resIds);
                // Runs only after updateOperateState for the same view, so the parents are
                // recalculated after their children have been written.
                operateStateCaculator.calculateOperateStateForDelete(viewDAO, parentNodes);
                LOGGER.warn("update {} state success·", viewDAO.getViewName());
            } catch (ServiceException e) {
                LOGGER.error("update {} state fail·", viewDAO.getViewName());
            }
        });
    }

    /**
     * 获取并更新link对应的edgeId的状态信息
     *
     * @throws ServiceException DB error
     */
    public void doRefreshEdgeMap() throws ServiceException {
        // Keys are link resIds; unlike the device path, values are stored unconverted (see
        // buildUniTopoInvLinkPO).
        Map<String, String> linkStateMap = this.redisDao.getStateMessageFromRedis("linkStateMessage");
        if (MapUtils.isEmpty(linkStateMap)) {
            return;
        }
        List<UniTopoInvLinkPO> invLinkPOS = toInvLinkPOS(linkStateMap);
        // Link states must be written before the edge pass, because
        // calculateEdgeOperateStateByLinkIds reads link states back from this table.
        this.uniTopoInvLinkDao.updateAttribute(SyncStatusCacheDao.isUsingTempTable(), invLinkPOS);
        List<String> linkStateChangeIds = new ArrayList<>(linkStateMap.keySet());
        List<UniTopoViewAbstractrDao> viewAbstractrDaos = Lists.newArrayList(uniTopoDomainViewDao, uniTopoNcdViewDao,
            uniTopoNetworkViewDao, uniTopoNetworkSuperViewDao);
        // Each view handles every changed link id, in batches; a failure stops only that view's
        // remaining batches.
        viewAbstractrDaos.forEach(viewDao -> processOnePage(linkStateChangeIds, viewDao));
    }

    private List<UniTopoInvLinkPO> toInvLinkPOS(Map<String, String> linkStateMap) {
        return linkStateMap.entrySet().stream()
                .map(this::buildUniTopoInvLinkPO)
                .collect(Collectors.toList());
    }

    private void processOnePage(List<String> linkStateChangeIds, UniTopoViewAbstractrDao viewDao) {
        try {
            // 按批切分linkId
            List<List<String>> subList = ListUtil.splitList(linkStateChangeIds, 1000);
            for (List<String> subIds : subList) {
                // 根据linkId查询view edge,link关系表
                List<UniTopoEdgeAndLinkRelationPO> relationPOS = findRelationsByLinks(subIds, viewDao);
                calculateAndUpdateEdgeOperateState(relationPOS, viewDao);
            }
            LOGGER.warn("update {} Edage state success·", viewDao.getViewName());
        } catch (ServiceException e) {
            // Logged without the exception; the next view still runs.
            LOGGER.error("update {} Edage state fail·", viewDao.getViewName());
        }
    }

    /**
     * Collects relation rows for the given link ids, issuing one query per 1000-id slice and
     * concatenating the results in order.
     */
    private List<UniTopoEdgeAndLinkRelationPO> findRelationsByLinks(List<String> linkStateChangeIds, UniTopoViewAbstractrDao viewDao)
            throws ServiceException {
        List<UniTopoEdgeAndLinkRelationPO> relationPOS = Lists.newArrayList();
        List<List<String>> linkIdList = ListSplitUtil.splitList(linkStateChangeIds, 1000);
        for (List<String> linkIds : linkIdList) {
            // 根据linkId查询view edge,link关系表
            TopoEdgeAndLinkRelationQueryCondition condition = new TopoEdgeAndLinkRelationQueryCondition(linkIds);
            relationPOS.addAll(viewDao.queryEdgeAndLinkRelationPO(condition));
        }
        return relationPOS;
    }

    private void calculateAndUpdateEdgeOperateState(List<UniTopoEdgeAndLinkRelationPO> relationPOS, UniTopoViewAbstractrDao viewDao) throws ServiceException {
        // Edge ids may repeat here; the later map keyed by edge id collapses the repeats into one
        // entry per edge.
        List<String> allEdgeIds = relationPOS.stream()
                .map(UniTopoEdgeAndLinkRelationPO::getEdgeId)
                .collect(Collectors.toList());
        List<List<String>> batchEdgeIds = ListSplitUtil.splitList(allEdgeIds, 1000);
        for (List<String> edgeIds : batchEdgeIds) {
            // Computes each edge's state from all of its links, not only the ones that changed.
            Map<String, Integer> edgeStateMap = queryEdgeMap(edgeIds, viewDao);
            List<UniTopoEdgePO> edgePOS = edgeStateMap.entrySet().stream()
                .map(this::buildUniTopoEdgePO)
                .collect(Collectors.toList());
            // 按uuid排序后再更新
            edgePOS.sort((o1, o2) -> Collator.getInstance(Locale.ENGLISH).compare(o1.getUuid(), o2.getUuid()));
            viewDao.updateEdgeStatus(edgePOS);
        }
    }

    /**
     * Starts at UP; a DOWN link sets DOWN but the loop keeps scanning, and an UNKNOWN link sets
     * UNKNOWN and stops. For example, links UP, DOWN, UP give DOWN; DOWN then UNKNOWN gives
     * UNKNOWN; if no link rows are found the result stays UP.
     */
    private Integer calculateEdgeOperateStateByLinkIds(List<String> linkIds) throws ServiceException {
        boolean isTempTable = SyncStatusCacheDao.isUsingTempTable();
        // The set removes duplicate ids, and the same temp-table flag as the link write is used,
        // so the states written earlier are the ones read.
        List<UniTopoInvLinkPO> linkPOS = uniTopoInvLinkDao.queryLinksByIds(isTempTable, Sets.newHashSet(linkIds));
        int defaultState = OperateStateEnum.UP.getValue();
        for (UniTopoInvLinkPO linkPO : linkPOS) {
            // Names are compared case-insensitively, so a stored state in lower case still
            // matches.
            if (OperateStateEnum.UNKNOWN.getName().equalsIgnoreCase(linkPO.getOperateState())) {
                defaultState = OperateStateEnum.UNKNOWN.getValue();
                break;
            }
            if (OperateStateEnum.DOWN.getName().equalsIgnoreCase(linkPO.getOperateState())) {
                defaultState = OperateStateEnum.DOWN.getValue();
            }
        }
        return defaultState;
    }

    /**
     * Pages through the relation rows of the given edges, 1000 rows per page, and merges each
     * page's per-edge result into one map.
     */
    private Map<String, Integer> queryEdgeMap(List<String> edgeIds, UniTopoViewAbstractrDao viewDao) throws ServiceException {
        Map<String, Integer> edgeMap = Maps.newHashMap();
        PageHelper.forEach((pageNum, pageSize) -> {
            // 查询出超边下的link和edge关系表
            TopoEdgeAndLinkRelationQueryCondition condition = new TopoEdgeAndLinkRelationQueryCondition();
            condition.setEdgeIds(edgeIds);
            condition.setPageSize(1000);
            // The start row is pageNum times 1000, e.g. pageNum 2 starts at row 2000.
            condition.setStartIndex(pageNum * 1000);
            List<UniTopoEdgeAndLinkRelationPO> pageResult = viewDao.queryEdgeAndLinkRelationPO(condition);
            // An empty page adds nothing to the map and is returned as is.
            if (CollectionUtils.isEmpty(pageResult)) {
                return pageResult;
            }
            // 按页获取<edgeId,linkIds>
            Map<String, List<String>> pageEdgeIdLinkIdsMap = getEdgeIdLinkIdsMap(pageResult);
            // 计算每页的状态数据
            calculateEdgeStatus(edgeMap, pageEdgeIdLinkIdsMap);
            return pageResult;
        });
        return edgeMap;
    }

    /**
     * Merges one page's per-edge states into the running map; when an edge was already seen on an
     * earlier page, the larger numeric state code is kept, e.g. 1 from one page and 3 from the
     * next leave 3.
     */
    private void calculateEdgeStatus(Map<String, Integer> edgeMap, Map<String, List<String>> pageEdgeIdLinkIdsMap) throws ServiceException {
        for (Map.Entry<String, List<String>> entry : pageEdgeIdLinkIdsMap.entrySet()) {
            // Issues one link query per edge on the page.
            Integer edgeSate = calculateEdgeOperateStateByLinkIds(entry.getValue());
            if (edgeMap.containsKey(entry.getKey())) {
                Integer beforeState = edgeMap.get(entry.getKey());
                edgeMap.put(entry.getKey(), Math.max(edgeSate, beforeState));
                continue;
            }
            edgeMap.put(entry.getKey(), edgeSate);
        }
    }

    /**
     * Groups link ids by edge id, keeping the row order within each edge.
     */
    private Map<String, List<String>> getEdgeIdLinkIdsMap(List<UniTopoEdgeAndLinkRelationPO> allEdgeAndLinkRelation) {
        Map<String, List<String>> edgeIdLinkIdsMap = Maps.newHashMap();
        for (UniTopoEdgeAndLinkRelationPO uniTopoEdgeAndLinkRelationPO : allEdgeAndLinkRelation) {
            String edgeId = uniTopoEdgeAndLinkRelationPO.getEdgeId();
            if (edgeIdLinkIdsMap.containsKey(edgeId)) {
                edgeIdLinkIdsMap.get(edgeId).add(uniTopoEdgeAndLinkRelationPO.getLinkId());
                continue;
            }
            // Created as a mutable list so later rows for the same edge can add to it.
            List<String> linkIds = Lists.newArrayList(uniTopoEdgeAndLinkRelationPO.getLinkId());
            edgeIdLinkIdsMap.put(edgeId, linkIds);
        }
        return edgeIdLinkIdsMap;
    }

    /**
     * Only resId and the converted operate state are set; the DAO update receives rows that carry
     * no other fields.
     */
    private UniTopoInvLeafPO buildUpdateLeafPO(Map.Entry<String,String> entry){
        UniTopoInvLeafPO uniTopoInvLeafPO = new UniTopoInvLeafPO();
        uniTopoInvLeafPO.setResId(entry.getKey());
        uniTopoInvLeafPO.setOperState(StateProxy.convertOperateState(entry.getValue()));
        return uniTopoInvLeafPO;
    }

    /**
     * The view node is matched by invObjResId, and its state uses the same StateProxy conversion
     * as the leaf row.
     */
    private UniTopoSuperNodePO buildNodePoByUpdateState(Map.Entry<String,String> entry){
        UniTopoSuperNodePO uniTopoSuperNodePO = new UniTopoSuperNodePO();
        uniTopoSuperNodePO.setInvObjResId(entry.getKey());
        uniTopoSuperNodePO.setOperStatus(StateProxy.convertOperateState(entry.getValue()));
        return uniTopoSuperNodePO;
    }

    /**
     * The state string is copied as received, with no StateProxy conversion.
     */
    private UniTopoInvLinkPO buildUniTopoInvLinkPO(Map.Entry<String,String> entry){
        UniTopoInvLinkPO uniTopoInvLinkPO = new UniTopoInvLinkPO();
        uniTopoInvLinkPO.setResId(entry.getKey());
        uniTopoInvLinkPO.setOperateState(entry.getValue());
        return uniTopoInvLinkPO;
    }

    /**
     * The edge id becomes the uuid, and the status is the integer code computed for that edge.
     */
    private UniTopoEdgePO buildUniTopoEdgePO(Map.Entry<String,Integer> entry){
        UniTopoEdgePO uniTopoEdgePO = new UniTopoEdgePO();
        uniTopoEdgePO.setUuid(entry.getKey());
        uniTopoEdgePO.setStatus(entry.getValue());
        return uniTopoEdgePO;

    }

}
