/*
 * Finds the nodes on the far side of edges that touch a set of given inner nodes, then uses the
 * slash-separated net paths of both ends to decide which node each edge contributes. The edge
 * query is built from the request's scope and coordinate type, and is limited to NE, OLA and site
 * node types. Each edge becomes an (inner, outside) pair. Outside ids are handled in slices of
 * 1000: nodes with a site parent are dropped, the rest are split into NEs and sites, their paths
 * are fetched and merged, and each pair yields at most one id. Those ids are loaded, converted and
 * capped at 500 in the result.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.sdno.unitoposervice.business.v2.converter.NodeVoConverter;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.netrelation.NetRelationBusiness;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoDetailEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperScopeNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.ScopeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoConnectedEdgeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeScopeQueryCondition;
import com.huawei.sdno.unitoposervice.model.ConnectedNodeQueryCondition;
import com.huawei.sdno.unitoposervice.model.NodeInfo;
import com.huawei.sdno.unitoposervice.model.NodeVo;
import com.huawei.sdno.unitoposervice.model.QueryCondition;
import com.huawei.sdno.unitoposervice.model.Scope;
import com.huawei.sdno.unitoposervice.model.TopoNodeMO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Business for query connected nodes
 *
 */
@Component
public class TopoConnectedNodeQueryBusiness {

    private static final Logger LOGGER = LoggerFactory.getLogger(TopoConnectedNodeQueryBusiness.class);

    /**
     * Upper bound on the converted nodes put into the result; toResult drops any beyond this from
     * the end of the list.
     */
    private static final int MAX_NODES_COUNT = 500;

    @Autowired
    private UniTopoViewDaoFactory factory;

    @Autowired
    private NodeVoConverter nodeVoConverter;

    @Autowired
    private NetRelationBusiness netRelationBusiness;

    /**
     * Wrap for query connected nodes. If failed, return empty result.
     *
     * @param condition Query condition for connected nodes.
     * @return Connected nodes which connects to given inner nodes.
     */
    public TopoNodeMO queryConnectedNodes(ConnectedNodeQueryCondition condition) {
        // A ServiceException anywhere in the lookup is logged and replaced by an empty result with
        // limit 0, so the caller gets no nodes instead of the exception.
        try {
            return queryConnectedNodesInner(condition);
        } catch (ServiceException e) {
            LOGGER.error("Failed to query connected nodes", e);
            return emptyResult();
        }
    }

    /**
     * Query connected nodes.
     *  
     * Find all edges of given inner nodes, returns outside nodes which connects with the inner nodes.
     * Then adjust the returning nodes result by the net paths of the inner and outside nodes.
     *      
     * @param condition query condition
     * @return Connected nodes which connects to given inner nodes.
     */
    private TopoNodeMO queryConnectedNodesInner(ConnectedNodeQueryCondition condition)
        throws ServiceException {

        List<NodeInfo> innerNodes = condition.getNodeInfos();
        // With no inner nodes there is nothing to query, and without a scope adjustScope has no
        // input, so both cases return early.
        if (CollectionUtils.isEmpty(innerNodes) || Objects.isNull(condition.getCondition().getScope())) {
            return emptyResult();
        }

        TopoViewEnum viewEnum = TopoViewEnum.load(condition.getViewType());
        UniTopoViewAbstractrDao viewDao = factory.build(viewEnum);
        // These inner ids drive three things: the edge query by peers, the decision of which end
        // of each edge is inside, and the inner path lookup.
        List<String> innerNodeResIds = innerNodes.stream()
            .map(NodeInfo::getResId).collect(Collectors.toList());
        LOGGER.error("Query connected nodes for inner nodes: {}", innerNodeResIds.toString());
        List<UniTopoDetailEdgePO> edges = queryEdgesByPeerNodes(condition, viewDao, innerNodeResIds);
        // findOutsideNodes and buildInnerOuterPairs walk the same edges in the same order with the
        // same source-first rule, so the i-th outside id equals the value of the i-th pair.
        List<String> outsideNodeResIds = findOutsideNodes(innerNodeResIds, edges);
        List<Pair<String, String>> innerOutsideNodePairs = buildInnerOuterPairs(innerNodeResIds, edges);

        List<UniTopoSuperNodePO> allConnectedNodes = new ArrayList<>();
        // Each slice of up to 1000 outside ids gets its own scope query, path lookups and node
        // load, and the loaded nodes are appended to allConnectedNodes in slice order.
        for (List<String> outsiteNodeIds : ListUtil.splitList(outsideNodeResIds, 1000)) {
            // Inner paths are keyed by inner id; processOnePair reads them with pair.getKey().
            Map<String, String> innerNodePath = netRelationBusiness.getNetPathByNeIds(innerNodeResIds, viewEnum);

            // find all outer NE through site path or NE path
            List<UniTopoSuperScopeNodePO> filteredOutsideNodes = filterNodes(viewDao, outsiteNodeIds);
            // NE and OLA nodes get their paths from the NE lookup. Sites use the net-or-site
            // lookup below.
            List<String> neIds = findNes(filteredOutsideNodes);
            Map<String, String> outsideNePath = netRelationBusiness.getNetPathByNeIds(neIds, viewEnum);

            List<String> siteIds = findSites(filteredOutsideNodes);
            Map<String, String> outsideSitePath = netRelationBusiness.getNetPathByNetOrSiteIds(siteIds, viewEnum);

            // Only pairs whose outside end survived filterNodes in this slice, as an NE, OLA or
            // site, take part; other pairs of this slice yield nothing.
            List<Pair<String, String>> innerOutPairs = innerOutsideNodePairs.stream()
                .filter(pair -> neIds.contains(pair.getValue()) || siteIds.contains(pair.getValue()))
                .collect(Collectors.toList());
            Map<String, String> allPath = mergePath(outsideNePath, outsideSitePath);
            // If neither lookup returned any path, the whole slice is skipped, so none of its
            // outside nodes are returned. This differs from processOnePair, which returns an
            // outside node as is when only that node lacks a path.
            if (MapUtils.isEmpty(allPath)) {
                continue;
            }

            List<String> returnNodeIds =
                processPairs(innerNodeResIds, innerNodePath, allPath, innerOutPairs);
            List<UniTopoSuperNodePO> connectedNodes = viewDao.queryNodesByResIds(returnNodeIds);
            allConnectedNodes.addAll(connectedNodes);
        }
        return toResult(allConnectedNodes, viewEnum);
    }

    /**
     * Site paths are put last, so when an id appears in both maps the site path wins.
     */
    private Map<String, String> mergePath(Map<String, String> outsideNePath, Map<String, String> outsideSitePath) {
        Map<String, String> allPath = new HashMap<>();
        allPath.putAll(outsideNePath);
        allPath.putAll(outsideSitePath);
        return allPath;
    }

    private List<String> findSites(List<UniTopoSuperScopeNodePO> filteredOutsideNodes) {
        List<UniTopoSuperScopeNodePO> sites = filteredOutsideNodes.stream()
            .filter(node -> NodeTypeEnum.isSite(Integer.valueOf(node.getNodeType())))
            .collect(Collectors.toList());
        return UniTopoSuperScopeNodePO.getResIds(sites);
    }

    private List<String> findNes(List<UniTopoSuperScopeNodePO> filteredOutsideNodes) {
        List<UniTopoSuperScopeNodePO> nes = filteredOutsideNodes.stream()
            .filter(node -> NodeTypeEnum.isNeOrOla(Integer.valueOf(node.getNodeType())))
            .collect(Collectors.toList());
        return UniTopoSuperScopeNodePO.getResIds(nes);
    }

    /**
     * Only the resource ids are set on the condition. Of the returned nodes, those whose parent
     * type is a site are removed.
     */
    private List<UniTopoSuperScopeNodePO> filterNodes(UniTopoViewAbstractrDao viewDao, List<String> ids)
        throws ServiceException {
        TopoNodeScopeQueryCondition queryCondition = new TopoNodeScopeQueryCondition();
        queryCondition.setResIds(ids);

        List<UniTopoSuperScopeNodePO> outsideNes = viewDao.queryNodesByScope(queryCondition);
        // nodes whose parent is a site are filtered out
        return outsideNes.stream()
            .filter(node -> !NodeTypeEnum.isSite(node.getParentType()))
            .collect(Collectors.toList());
    }

    /**
     * Each pair maps to zero or one id; empty results are dropped, and the order of the pairs is
     * kept, duplicates included.
     */
    private List<String> processPairs(List<String> innerNodeResIds,
        Map<String, String> innerNodePathMap, Map<String, String> outsideNePathMap,
        List<Pair<String, String>> innerOutsideNePairs) {
        
        return innerOutsideNePairs.stream()
            .map(pair -> processOnePair(innerNodeResIds, innerNodePathMap,
                outsideNePathMap, pair))
            .filter(Optional::isPresent)
            .map(Optional::get)
            .collect(Collectors.toList());
    }

    /**
     * Decision order for each pair: an outside node with no path is returned itself, and an inner
     * node with no path gives the first element of the outside path. An outside path that crosses
     * an inner id gives nothing. Otherwise the result comes from findCommonParent, falling back to
     * the first element of the outside path.
     */
    private Optional<String> processOnePair(List<String> innerNodeResIds, Map<String, String> innerNodePathMap,
        Map<String, String> outsideNePathMap, Pair<String, String> pair) {
        String outsideNeId = pair.getValue();
        String outsideNePath = outsideNePathMap.get(outsideNeId);
        List<String> outsideNePaths = toList(outsideNePath);
        if (CollectionUtils.isEmpty(outsideNePaths)) {
            return Optional.of(outsideNeId); // no path of the outside node, return it directly
        }

        // pair source is inner node, sink is outside node, get inner node's path
        String innerNodeId = pair.getKey();
        String innerNodePath = innerNodePathMap.get(innerNodeId);
        List<String> innerNodePaths = toList(innerNodePath);
        if (CollectionUtils.isEmpty(innerNodePaths)) { // no path of the inner node
            return Optional.of(outsideNePaths.get(0)); // return outside first node
        }
        // For example, with inner ids [B] and outside path [A, B, E], B is shared, so this pair
        // contributes no node.
        if (!Collections.disjoint(outsideNePaths, innerNodeResIds)) {
            return Optional.empty(); // the outside path passes an inner node, filter it out.
        }

        Optional<String> commonParent = findCommonParent(innerNodePaths, outsideNePaths, outsideNeId);
        if (commonParent.isPresent()) {
            return commonParent;
        }
        return Optional.of(outsideNePaths.get(0)); // no common parent, return outside first node
    }

    /**
     * Splits on "/", drops empty segments such as the one before a leading slash, and drops any
     * segment equal, ignoring case, to the ROOT type name. Example: "/A/B/" gives [A, B].
     */
    private List<String> toList(String nodePath) {
        if (StringUtils.isEmpty(nodePath)) {
            return Collections.emptyList();
        }
        return Arrays.stream(nodePath.split("/"))
            .filter(StringUtils::isNotEmpty)
            .filter(path -> !NodeTypeEnum.ROOT.getName().equalsIgnoreCase(path))
            .collect(Collectors.toList());
    }

    /**
     * The paths run from the top down, so the inner path is scanned from its end: the first element
     * also found in the outside path is the deepest shared ancestor. The element after it in the
     * outside path is returned. If the shared element is the last one, the outside node id is
     * returned instead.
     */
    private Optional<String> findCommonParent(List<String> innerNodePaths,
        List<String> outsideNePaths, String outsideNeId) {
        for (int position = innerNodePaths.size() - 1; position >= 0; position--) {
            // Example: inner [A, B], outside [A, C, D]. B is not in it, A matches at index 0, so C
            // is returned.
            int index = outsideNePaths.indexOf(innerNodePaths.get(position));
            if (index >= 0) {
                if (outsideNePaths.size() > index + 1) {
                    String commonParent = outsideNePaths.get(index + 1);
                    return Optional.of(commonParent);
                }
                // The shared element is the last element of the outside path, e.g. inner [A, B]
                // and outside [A], so the outside node id itself is returned.
                return Optional.of(outsideNeId);
            }
        }
        // No element is shared; processOnePair then falls back to the first element of the outside
        // path.
        return Optional.empty();
    }

    /**
     * No node list is set here; only truncation, marker and limit are filled.
     */
    private TopoNodeMO emptyResult() {
        TopoNodeMO topoNodeMO = new TopoNodeMO();
        topoNodeMO.setIsTruncated(false);
        topoNodeMO.setMarker(null);
        topoNodeMO.setLimit(0);
        return topoNodeMO;
    }

    private TopoNodeMO toResult(List<UniTopoSuperNodePO> nodes, TopoViewEnum viewEnum) {
        // All loaded nodes from every slice are converted before the cap is applied, so the 500
        // kept are the first in slice and pair order.
        List<NodeVo> topoNodes = nodeVoConverter.batchConvert(nodes, viewEnum);

        if (topoNodes.size() > MAX_NODES_COUNT) {
            topoNodes = topoNodes.subList(0, MAX_NODES_COUNT);
        }
        TopoNodeMO topoNodeMO = new TopoNodeMO();
        topoNodeMO.setTopoNodes(topoNodes);
        topoNodeMO.setIsTruncated(false);
        return topoNodeMO;
    }

    private List<UniTopoDetailEdgePO> queryEdgesByPeerNodes(ConnectedNodeQueryCondition condition,
        UniTopoViewAbstractrDao viewDao, List<String> innerNodeResIds) throws ServiceException {
        // Inner ids are sent as peer nodes, so the DAO returns edges having an inner node at one
        // end.
        TopoConnectedEdgeQueryCondition edgeQueryCondition = buildQueryByPeersCondition(condition, innerNodeResIds);
        return viewDao.queryEdges(edgeQueryCondition);
    }

    private List<Pair<String, String>> buildInnerOuterPairs(List<String> innerNodeResIds,
        List<UniTopoDetailEdgePO> edges) {
        return edges.stream()
            .map(edge -> buildPair(innerNodeResIds, edge))
            .collect(Collectors.toList());
    }

    private Pair<String, String> buildPair(List<String> innerNodeResIds, UniTopoDetailEdgePO edge) {
        // If the source is inner, the pair is (source, sink); otherwise the sink is taken as the
        // inner end. An edge with both ends inner is keyed by its source.
        if (innerNodeResIds.contains(edge.getSourceNodeResID())) {
            return Pair.of(edge.getSourceNodeResID(), edge.getSinkNodeResID());
        }
        return Pair.of(edge.getSinkNodeResID(), edge.getSourceNodeResID());
    }

    private List<String> findOutsideNodes(List<String> innerNodeResIds,
        List<UniTopoDetailEdgePO> edges) {
        return edges.stream()
            .map(edge -> findOutsideNode(innerNodeResIds, edge))
            .collect(Collectors.toList());
    }

    /**
     * Must use the same rule as buildPair so outside ids and pair values stay aligned.
     */
    private String findOutsideNode(List<String> innerNodeResIds, UniTopoDetailEdgePO edge) {
        if (innerNodeResIds.contains(edge.getSourceNodeResID())) {
            return edge.getSinkNodeResID();
        }
        return edge.getSourceNodeResID();
    }

    private TopoConnectedEdgeQueryCondition buildQueryByPeersCondition(ConnectedNodeQueryCondition condition,
        List<String> innerNodeResIds) throws ServiceException {
        QueryCondition queryCondition = condition.getCondition();
        TopoConnectedEdgeQueryCondition edgeQueryCondition = new TopoConnectedEdgeQueryCondition();
        edgeQueryCondition.setPeerNodes(innerNodeResIds);
        // The coordinate type is stored by enum name; adjustScope reads it back through isPhysical
        // to pick the scope adjustment.
        edgeQueryCondition.setCoordinateType(queryCondition.getCoordinateType().name());
        ScopeQueryCondition afterScope = adjustScope(queryCondition.getScope(),
            edgeQueryCondition.getCoordinateType());
        edgeQueryCondition.setScope(afterScope);
        edgeQueryCondition.setNodeTypes(Arrays.asList(NodeTypeEnum.NE.getValue(),
            NodeTypeEnum.OLA.getValue(), NodeTypeEnum.SITE.getValue()));
        // Only the first page of at most 1000 edges is requested; edges beyond that are not read
        // by this query.
        edgeQueryCondition.setStartIndex(0);
        edgeQueryCondition.setPageSize(1000);
        return edgeQueryCondition;
    }

    private ScopeQueryCondition adjustScope(Scope originScope, String coordinateType) throws ServiceException {
        ScopeQueryCondition afterScope = new ScopeQueryCondition(originScope);
        // PHYSICAL gets adjustScope; every other value, including null, goes to adjustGisScope.
        if (isPhysical(coordinateType)) {
            afterScope.adjustScope();
        } else {
            afterScope.adjustGisScope();
        }
        LOGGER.warn("Query connected nodes by scope: {}", afterScope.toString());
        return afterScope;
    }

    private boolean isPhysical(String coordinateType) {
        return QueryCondition.CoordinateTypeEnum.PHYSICAL.name().equals(coordinateType);
    }
}
