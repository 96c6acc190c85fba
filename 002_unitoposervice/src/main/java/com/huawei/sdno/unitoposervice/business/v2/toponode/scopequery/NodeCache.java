/*
 * Collects the nodes of a scope query, caches node lookups by resource id and keeps the in-scope
 * list up to date as parents are expanded. nodeCacheMap, nodesInScope and maxTreeLevel are
 * per-instance state shared across calls. updateNodesScope replaces a parent and its path with its
 * children, and isExceedMaxSize and isExceedMaxLevel give the limits on that expansion.
 * buildResult comes last: it trims the list to the nodes nearest the center and resets
 * maxTreeLevel from what it returns.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode.scopequery;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.netrelation.NetRelationBusiness;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperScopeNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.CoordinateCondition;
import com.huawei.sdno.unitoposervice.model.QueryCondition;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class NodeCache {
    private static final Logger LOGGER = LoggerFactory.getLogger(NodeCache.class);

    /**
     * Cap on nodes returned by buildResult; once nodesInScope holds more than this, only the
     * nearest 500 are kept.
     */
    private static final int MAX_NODES_COUNT = 500;

    /**
     * Filled by getNodeByResId, putNodesToCache and put; nothing removes entries, so it grows for
     * the life of the instance.
     */
    private final Map<String, UniTopoSuperScopeNodePO> nodeCacheMap = new HashMap<>();

    private TopoViewEnum viewEnum;

    /**
     * Working result set: updateNodesScope swaps an expanded parent for its children here, and
     * buildResult returns it or its nearest-first prefix.
     */
    private final List<UniTopoSuperScopeNodePO> nodesInScope = Lists.newArrayList();

    private final NetRelationBusiness netRelationBusiness = SpringContextUtil.getBean(NetRelationBusiness.class);

    /**
     * Null until updateMaxTreeLevel or buildResult sets it; while null, isExceedMaxLevel reports
     * false for every level.
     */
    private Integer maxTreeLevel;

    Integer getMaxTreeLevel() {
        return maxTreeLevel;
    }

    void setViewEnum(TopoViewEnum viewEnum) {
        this.viewEnum = viewEnum;
    }

    /**
     * Example: with 620 nodes in scope, the list is sorted nearest first and the first 500 come
     * back as a subList view backed by nodesInScope. maxTreeLevel becomes the deepest level among
     * those 500 only, replacing any value set by updateMaxTreeLevel.
     */
    List<UniTopoSuperScopeNodePO> buildResult(CoordinateCondition center, QueryCondition queryCondition) {
        if (nodesInScope.size() > MAX_NODES_COUNT) {
            LOGGER.warn("Nodes in scope exceed max size");
            sortNodeByDistanceToConter(center, queryCondition);
            List<UniTopoSuperScopeNodePO> returnResults = nodesInScope.subList(0, MAX_NODES_COUNT);
            maxTreeLevel = findMaxTreeLevel(returnResults);
            return returnResults;
        }
        maxTreeLevel = findMaxTreeLevel(nodesInScope);
        return nodesInScope;
    }

    /**
     * Only PHYSICAL and GIS recompute distances; for any other coordinate type the sort uses
     * whatever distance each node already carries.
     */
    private void sortNodeByDistanceToConter(CoordinateCondition center, QueryCondition queryCondition) {
        if (QueryCondition.CoordinateTypeEnum.PHYSICAL.equals(queryCondition.getCoordinateType())) {
            nodesInScope.forEach(node -> node.setDistanceToCenter(this.getDistanceToCenter(center, node)));
        }

        if (QueryCondition.CoordinateTypeEnum.GIS.equals(queryCondition.getCoordinateType())) {
            nodesInScope.forEach(node -> node.setDistanceToCenter(this.getGisDistanceToCenter(center, node)));
        }

        nodesInScope.sort(Comparator.comparing(UniTopoSuperScopeNodePO::getDistanceToCenter));
    }

    /**
     * Treats latitude and longitude as plane coordinates, e.g. a node one degree north and one
     * degree east of the center gives sqrt(2).
     */
    private double getGisDistanceToCenter(CoordinateCondition center, UniTopoSuperScopeNodePO node) {
        return Math
                .sqrt((node.getLatitude() - center.getLatitude()) * (node.getLatitude() - center.getLatitude()) + (node
                        .getLongitude() - center.getLongitude()) * (node.getLongitude() - center.getLongitude()));
    }

    /**
     * Euclidean distance on the view axes, e.g. node (3, 4) and center (0, 0) give 5.
     */
    private double getDistanceToCenter(CoordinateCondition center, UniTopoSuperScopeNodePO node) {
        return Math
                .sqrt((node.getXAxis() - center.getXAxis()) * (node.getXAxis() - center.getXAxis()) + (node.getYAxis()
                        - center.getYAxis()) * (node.getYAxis() - center.getYAxis()));
    }

    /**
     * Checks the cache first; on a miss, queries the DAO and caches only the first row. An id with
     * no rows is not cached, so each later call for it queries the DAO again.
     */
    Optional<UniTopoSuperScopeNodePO> getNodeByResId(String nodeResId, UniTopoViewAbstractrDao viewDao)
            throws ServiceException {
        if (nodeCacheMap.containsKey(nodeResId)) {
            return Optional.of(nodeCacheMap.get(nodeResId));
        }
        List<UniTopoSuperScopeNodePO> nodes = viewDao.queryScopeNodesById(nodeResId);
        if (CollectionUtils.isNotEmpty(nodes)) {
            nodeCacheMap.put(nodeResId, nodes.get(0));
            return Optional.of(nodes.get(0));
        }
        return Optional.empty();
    }

    /**
     * A node whose id is already cached replaces the earlier entry.
     */
    void putNodesToCache(List<UniTopoSuperScopeNodePO> nodes) {
        Map<String, UniTopoSuperScopeNodePO> nodesMap = UniTopoSuperScopeNodePO.toNodesMap(nodes);
        nodeCacheMap.putAll(nodesMap);
    }

    void put(String resId, UniTopoSuperScopeNodePO nodePO) {
        nodeCacheMap.put(resId, nodePO);
    }

    /**
     * The parent and every id on its path from getParentIds are removed before the children are
     * added. setViewEnum must be called first, because viewEnum is passed to the path lookup.
     */
    void updateNodesScope(String parentId, Collection<UniTopoSuperScopeNodePO> childs) {
        nodesInScope.removeIf(node -> parentId.equals(node.getInvObjResId()));
        List<String> parentResIds = getParentIds(parentId, viewEnum);
        parentResIds.forEach(resId -> nodesInScope.removeIf(node -> resId.equals(node.getInvObjResId())));
        nodesInScope.addAll(childs);
    }

    boolean isExceedMaxSize() {
        return nodesInScope.size() > MAX_NODES_COUNT;
    }

    /**
     * Only the first call has effect: a parent at level 2 fixes the limit at 3, and later parents
     * are ignored.
     */
    void updateMaxTreeLevel(UniTopoSuperScopeNodePO parent) {
        if (Objects.isNull(maxTreeLevel)) {
            maxTreeLevel = parent.getTreeLevel() + 1;
        }
    }

    /**
     * With maxTreeLevel 3, levels 3 and above count as exceeding, and level 2 does not.
     */
    boolean isExceedMaxLevel(int level) {
        return Objects.nonNull(maxTreeLevel) && level >= maxTreeLevel;
    }

    /**
     * Null or empty input gives 0.
     */
    private Integer findMaxTreeLevel(List<UniTopoSuperScopeNodePO> nodes) {
        if (CollectionUtils.isEmpty(nodes)) {
            return 0;
        }
        Optional<UniTopoSuperScopeNodePO> result = nodes.stream()
                .max(Comparator.comparing(UniTopoSuperNodePO::getTreeLevel));
        return result.map(UniTopoSuperNodePO::getTreeLevel).orElse(0);
    }

    private List<String> getParentIds(String resId, TopoViewEnum topoViewEnum) {
        String nodePath = netRelationBusiness.getSubNetPath(resId, topoViewEnum);
        return netRelationBusiness.toPathCollection(nodePath);
    }
}
