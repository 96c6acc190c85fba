/*
 * Answers a scope query on a topology view by walking the node tree level by level, from level 0
 * up to the view's maximum tree level, and deciding which children enter the result. query() must
 * run prePare, retrieveByLevel and buildResult in that order, because preparation picks the view
 * DAO and density filter, adjusts the scope and computes the screen distance that every later
 * expansion check reads. At each level the fetched nodes are grouped by parent. Children under a
 * subnet parent are admitted only when that parent and all its ancestors pass the density filter.
 * Children under a site are admitted only when that site is listed in the condition's expand
 * sites. Fetched nodes and admitted children both go to the shared nodeCache, whose limit checks
 * stop the walk and whose buildResult produces the final list.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode.scopequery;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.SubNetDensityCalcTask;
import com.huawei.sdno.unitoposervice.business.v2.toponode.scopequery.densityfilter.DensityFilter;
import com.huawei.sdno.unitoposervice.business.v2.toponode.scopequery.densityfilter.DensityFilterFactory;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperScopeNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.ScopeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeScopeQueryCondition;
import com.huawei.sdno.unitoposervice.model.QueryCondition;
import com.huawei.sdno.unitoposervice.model.Scope;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScopeQueryBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(ScopeQueryBusiness.class);

    /**
     * Collaborators come from the Spring context when the object is created, while the object
     * itself holds the state of one query, set by its constructor and by prePare.
     */
    private final DensityFilterFactory densityFilterFactory = SpringContextUtil.getBean(DensityFilterFactory.class);

    private final SubNetDensityCalcTask subNetDensityCalcTask = SpringContextUtil.getBean(SubNetDensityCalcTask.class);

    private final UniTopoViewDaoFactory factory = SpringContextUtil.getBean(UniTopoViewDaoFactory.class);

    /**
     * Shared store for fetched nodes and for the parent-to-children scope built up level by level;
     * its view is set in the constructor.
     */
    private final NodeCache nodeCache = new NodeCache();

    private DensityFilter densityFilter;

    private double screenDistance;

    /**
     * Left null when the DAO reports no maximum level, in which case retrieveByLevel fetches
     * nothing.
     */
    private Integer totalTreeLevel;

    private final QueryCondition condition;

    private final TopoViewEnum viewEnum;

    private UniTopoViewAbstractrDao viewDao;

    private ScopeQueryCondition scope;

    private final List<String> userGroupIds;

    public ScopeQueryBusiness(QueryCondition queryCondition, List<String> groupIds, TopoViewEnum view) {
        condition = queryCondition;
        viewEnum = view;
        userGroupIds = groupIds;
        nodeCache.setViewEnum(viewEnum);
    }

    /**
     * retrieveByLevel needs the DAO, filter, scope and distance set by prePare, and buildResult
     * reads the adjusted scope's centre, so the three calls cannot be reordered.
     */
    public List<UniTopoSuperScopeNodePO> query() throws ServiceException {
        prePare();
        retrieveByLevel();
        return buildResult();
    }

    /**
     * Reads what nodeCache recorded while query() ran, so it only reflects a query after query()
     * has been called.
     */
    public Integer getMaxTreeLevel() {
        return nodeCache.getMaxTreeLevel();
    }

    private void retrieveByLevel() throws ServiceException {
        if (Objects.isNull(totalTreeLevel)) {
            return;
        }

        // The bound is inclusive, so a maximum level of 3 allows four level queries (0, 1, 2, 3);
        // the loop stops early once a limit is exceeded.
        for (int level = 0; level <= totalTreeLevel; level++) {
            List<UniTopoSuperScopeNodePO> nodes = getNodesByCondition(level);

            Multimap<String, UniTopoSuperScopeNodePO> subnetParentChildrenMap = classifyNodeBySubnetParent(nodes);
            HashMultimap<String, UniTopoSuperScopeNodePO> siteParentChildrenMap = classifyNodeBySiteParent(nodes,
                    new HashSet<>(condition.getExpandSites()));

            // The || short-circuits, so when the subnet update reports a limit, this level's site
            // children are not added. A node whose parent is a site missing from the expand list
            // lands in neither map and is not admitted at this level.
            boolean isExceed = updateSubnetNodesScope(subnetParentChildrenMap, level)
                    || updateSiteNodesScope(siteParentChildrenMap, level);
            if (isExceed) {
                break;
            }
        }
    }

    /**
     * Once the level or the cache size passes its limit, this level's children are still admitted
     * for expandable parents, and true ends the walk; otherwise the normal check runs and the walk
     * continues.
     */
    private boolean updateSubnetNodesScope(Multimap<String, UniTopoSuperScopeNodePO> parentChildrenMap,
            int level) throws ServiceException {
        if (nodeCache.isExceedMaxLevel(level) || isExceedMaxSize()) {
            appendToNodesScope(parentChildrenMap.asMap());
            return true;
        }
        checkAndUpdateNodesScope(parentChildrenMap.asMap());
        return false;
    }

    /**
     * Site children were already narrowed to requested sites, so they are added without a density
     * check; the limit is tested only afterwards, so the level that crosses it is still included.
     */
    private boolean updateSiteNodesScope(HashMultimap<String, UniTopoSuperScopeNodePO> parentChildrenMap,
            int level) {
        parentChildrenMap.asMap().forEach(nodeCache::updateNodesScope);
        return nodeCache.isExceedMaxLevel(level) || isExceedMaxSize();
    }

    /**
     * Root parents take their children directly. Other parents are looked up through nodeCache
     * with the current DAO, and their children are added only if isShouldExpand passes for the
     * parent chain. A parent that fails goes to nodeCache.updateMaxTreeLevel instead, and a parent
     * that cannot be found silently drops its children.
     */
    private void checkAndUpdateNodesScope(Map<String, Collection<UniTopoSuperScopeNodePO>> parentChildsMap)
            throws ServiceException {
            for (Map.Entry<String, Collection<UniTopoSuperScopeNodePO>> entry : parentChildsMap.entrySet()) {
                String parentResId = entry.getKey();
                Collection<UniTopoSuperScopeNodePO> childs = entry.getValue();

                if (NodeTypeEnum.isRootName(parentResId)) {
                    nodeCache.updateNodesScope(parentResId, childs);
                    continue;
                }
                Optional<UniTopoSuperScopeNodePO> parent = nodeCache.getNodeByResId(parentResId, viewDao);
                if (parent.isPresent()) {
                    if (isShouldExpand(parent.get())) {
                        nodeCache.updateNodesScope(parentResId, childs);
                    } else {
                        nodeCache.updateMaxTreeLevel(parent.get());
                    }
                }
            }
    }

    /**
     * Unlike checkAndUpdateNodesScope, there is no shortcut for root parents and no
     * updateMaxTreeLevel call: a parent is either found and expandable, or its children are left
     * out.
     */
    private void appendToNodesScope(Map<String, Collection<UniTopoSuperScopeNodePO>> parentChildsMap)
            throws ServiceException {
        for (Map.Entry<String, Collection<UniTopoSuperScopeNodePO>> entry : parentChildsMap.entrySet()) {
            String parentResId = entry.getKey();
            Collection<UniTopoSuperScopeNodePO> childs = entry.getValue();

            Optional<UniTopoSuperScopeNodePO> parent = nodeCache.getNodeByResId(parentResId, viewDao);
            if (parent.isPresent() && isShouldExpand(parent.get())) {
                nodeCache.updateNodesScope(parentResId, childs);
            }
        }
    }

    private List<UniTopoSuperScopeNodePO> getNodesByCondition(int level) throws ServiceException {
        TopoNodeScopeQueryCondition queryCondition = new TopoNodeScopeQueryCondition();
        queryCondition.setTreeLevel(level);
        queryCondition.setScope(scope);
        queryCondition.setUserGroupIds(userGroupIds);

        // 仅在指定了节点类型时按类型过滤
        if (CollectionUtils.isNotEmpty(condition.getNodeTypes())) {
            queryCondition.setNodeTypes(NodeTypeEnum.getIntValues(condition.getNodeTypes()));
        }
        queryCondition.setCoordinateType(condition.getCoordinateType().name());

        List<UniTopoSuperScopeNodePO> nodes = viewDao.queryNodesByScope(queryCondition);
        // The level's nodes go to the cache before they are classified, so nodeCache holds every
        // level fetched so far.
        nodeCache.putNodesToCache(nodes);

        return nodes;
    }

    private void prePare() throws ServiceException {
        viewDao = factory.build(viewEnum);
        densityFilter = densityFilterFactory.buildDensityFilter(condition.getCoordinateType().name());

        // 出屏控制
        scope = adjustScope(condition.getScope());
        // An invalid scope gives 0 instead of a diagonal; both filters then return false from
        // isReachThreshold for any node that has a density, so density never blocks expansion.
        screenDistance = (scope.isValidScope()) ? densityFilter.calcScreenDistance(scope) : 0;

        totalTreeLevel = viewDao.getMaxTreeLevel();
    }

    /**
     * Recursive check up the parent chain until a first-level network is reached: for C under B
     * under A under the root, C expands only if C, B and A each pass. A null node or a root counts
     * as expandable, and an ancestor that cannot be found makes the answer false. The node itself
     * is judged first, so once it fails no ancestor is checked and no ancestor density is
     * computed.
     */
    private boolean isShouldExpand(UniTopoSuperScopeNodePO node) throws ServiceException {
        if (Objects.isNull(node) || NodeTypeEnum.isRootName(node.getInvObjResId())) {
            return true;
        } else {
            String parentResId = node.getParentResId();

            // 子网父节点为根节点，或当前节点为根节点子节点 属于一级网络
            if (Objects.isNull(parentResId) || NodeTypeEnum.isRootName(parentResId)) {
                return isNodeShouldExpand(node);
            } else {
                Optional<UniTopoSuperScopeNodePO> parent = nodeCache.getNodeByResId(parentResId, viewDao);
                if (parent.isPresent()) {
                    return (isNodeShouldExpand(node)) && (isShouldExpand(parent.get()));
                }
                return false;
            }
        }
    }

    /**
     * When the density for the current coordinate type is absent, it is computed for this node
     * alone, the node is re-read, the re-read copy replaces the cached one, and that copy is
     * judged. If the re-read returns nothing, the old node is judged; its density is still null,
     * so the filter reports the threshold reached and the node stays collapsed.
     */
    private boolean isNodeShouldExpand(UniTopoSuperScopeNodePO node) throws ServiceException {
        if (isDensityMissing(node)) {
            subNetDensityCalcTask.calcDensity(Collections.singletonList(node.getInvObjResId()), viewEnum);

            List<UniTopoSuperScopeNodePO> nodes = viewDao.queryScopeNodesById(node.getInvObjResId());
            if (CollectionUtils.isNotEmpty(nodes)) {
                nodeCache.put(node.getInvObjResId(), nodes.get(0));
                return !densityFilter.isReachThreshold(nodes.get(0), screenDistance);
            }
        }
        return !densityFilter.isReachThreshold(node, screenDistance);
    }

    /**
     * Result assembly is left to nodeCache, given the adjusted scope's centre and the caller's
     * original condition.
     */
    private List<UniTopoSuperScopeNodePO> buildResult() {
        return nodeCache.buildResult(scope.getCenter(), condition);
    }

    /**
     * Every node whose parent is not a site is grouped under its parent id; HashMultimap keeps
     * only one of two equal nodes under the same parent.
     */
    private static Multimap<String, UniTopoSuperScopeNodePO> classifyNodeBySubnetParent(
            List<UniTopoSuperScopeNodePO> nodes) {
        // parentResId - nodes
        HashMultimap<String, UniTopoSuperScopeNodePO> nodeMap = HashMultimap.create();
        for (UniTopoSuperScopeNodePO node : nodes) {
            if (NodeTypeEnum.isSite(node.getParentType())) {
                continue;
            }
            String parentNodeResId = node.getParentResId();
            nodeMap.put(parentNodeResId, node);
        }
        return nodeMap;
    }

    /**
     * Keeps only nodes whose parent is a site named in expandSiteResIds, grouped by that site's
     * id; all other nodes are dropped here.
     */
    private static HashMultimap<String, UniTopoSuperScopeNodePO> classifyNodeBySiteParent(
            List<UniTopoSuperScopeNodePO> nodes, Set<String> expandSiteResIds) {
        HashMultimap<String, UniTopoSuperScopeNodePO> nodeMap = HashMultimap.create();
        nodes.forEach(node -> {
            if (isNodeParentShouldExpand(expandSiteResIds, node)) {
                String parentInsId = node.getParentResId();
                nodeMap.put(parentInsId, node);
            }
        });
        return nodeMap;
    }

    private static boolean isNodeParentShouldExpand(Set<String> expandSiteResIds, UniTopoSuperScopeNodePO node) {
        return (NodeTypeEnum.isSite(node.getParentType()))
                && (expandSiteResIds.contains(node.getParentResId()));
    }

    /**
     * An invalid scope is returned wrapped but not adjusted. A valid one is adjusted with the
     * physical routine for physical coordinates and with the GIS routine for any other coordinate
     * type.
     */
    private ScopeQueryCondition adjustScope(Scope originScope) throws ServiceException {
        LOGGER.info("scope before adjust:{}", originScope.toString());

        ScopeQueryCondition afterScope = new ScopeQueryCondition(originScope);
        if (afterScope.isValidScope()) {
            if (isPhysical()) {
                afterScope.adjustScope();
            } else {
                afterScope.adjustGisScope();
            }
        }

        LOGGER.info("scope after adjust:{}", afterScope.toString());

        return afterScope;
    }

    private boolean isExceedMaxSize() {
        return nodeCache.isExceedMaxSize();
    }

    /**
     * True when the density field for the current coordinate type has not been computed yet, which
     * means null.
     */
    private boolean isDensityMissing(UniTopoSuperScopeNodePO node) {
        // For a coordinate type that is neither physical nor GIS this is always false, so no
        // density computation is triggered.
        return (isPhysical() && Objects.isNull(node.getSubDensity()))
                || (isGis() && Objects.isNull(node.getSubGisDensity()));
    }

    private boolean isGis() {
        return condition.getCoordinateType() == QueryCondition.CoordinateTypeEnum.GIS;
    }

    private boolean isPhysical() {
        return condition.getCoordinateType() == QueryCondition.CoordinateTypeEnum.PHYSICAL;
    }
}
