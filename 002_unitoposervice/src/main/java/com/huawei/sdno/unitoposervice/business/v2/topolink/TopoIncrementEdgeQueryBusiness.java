/*
 * Returns the edges of a federated network view, either in full or as an increment. getEdges picks
 * the view DAO from the view type and takes one of three paths. With no added nodes, it returns
 * all edges of all requested nodes. When no requested node remains outside the added ones, it
 * returns all edges of the added nodes. Otherwise it runs an increment query between the added
 * nodes and the original nodes. When a marker is given, both query kinds start at it with a page
 * size of 1000, and edge-to-link maps are attached only for prepare-network views.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.topolink.convert.TopoLinkModelConverter;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoIncrementEdgeQueryCondition;
import com.huawei.sdno.unitoposervice.model.NetworkLinkQueryParam;
import com.huawei.sdno.unitoposervice.model.TopoViewLinkResult;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 获取联邦网络增量的拓扑边
 */
@Component
public class TopoIncrementEdgeQueryBusiness {
    @Autowired
    private ViewDaoRegistry viewDaoRegistry;

    @Autowired
    private TopoLinkModelConverter topoLinkModelConverter;

    /**
     * 查询所有的时候，判断是查询所有还是查询增量
     * <ol>
     * <li>
     * 1 传入的AddNodeIDs为空，则直接查询这些节点的所有拓扑边
     * </li>
     * <li>
     * 2 传入的AddNodeIDs不为空，且原有的节点为空,查询添加的节点的所有拓扑边
     * </li>
     * <li>
     * 3 传入的AddNodeIDs不为空，且原有的节点不为空,查询这些节点的增量拓扑边
     * </li>
     * </ol>
     *
     * @param condition 查询条件
     * @param userGroups 用户所在的用户组
     * @return 增量查询结果
     * @throws ServiceException 远程接口异常
     */
    public TopoViewLinkResult getEdges(NetworkLinkQueryParam condition, List<String> userGroups)
            throws ServiceException {
        // 查询的节点为空，返回空结果
        if (CollectionUtils.isEmpty(condition.getAllNodeIds())) {
            // An empty node list returns before any DAO lookup or query.
            return new TopoViewLinkResult();
        }
        UniTopoViewAbstractrDao dao = viewDaoRegistry.getViewDaoByViewType(condition.getViewType());
        // 传入的AddNodeIDs增量为空
        List<String> addNodes = condition.getAddNodeIds();
        if (CollectionUtils.isEmpty(addNodes)) {
            // With no added nodes, all edges of every requested node are queried.
            return queryEdgesByNodes(condition, dao, condition.getAllNodeIds());
        }
        // 获取originNodes
        List<String> originNodes = findOriginNodes(condition, addNodes);
        // For example, allNodeIds [A, B] with addNodeIds [A, B, C] leaves no origin nodes, so only
        // the added nodes are queried in full.
        if (CollectionUtils.isEmpty(originNodes)) {
            // originNodes 为空，只查询添加的增量节点的所有拓扑边
            return queryEdgesByNodes(condition, dao, addNodes);
        }
        // 根据原有的节点，添加的节点查询增量边
        return queryEdgesByNodes(condition, dao, addNodes, originNodes);
    }

    private TopoViewLinkResult queryEdgesByNodes(NetworkLinkQueryParam condition, UniTopoViewAbstractrDao dao,
            List<String> addNodes, List<String> originNodes) throws ServiceException {
        TopoIncrementEdgeQueryCondition edgeQueryCondition = buildCondition(condition, addNodes, originNodes);
        // 根据原节点，添加的节点查询增量边
        List<UniTopoEdgePO> nodeEdges = dao.queryIncrementEdge(edgeQueryCondition);
        // The edge-to-link map is null for views other than prepare network, and the converter
        // receives that null.
        Map<String, List<String>> edgeLinkIdsMap = getEdgeLinkIdsMap(condition, dao, nodeEdges);
        return topoLinkModelConverter.toTopoViewLinkResult(nodeEdges, edgeLinkIdsMap, condition);
    }

    private TopoViewLinkResult queryEdgesByNodes(NetworkLinkQueryParam condition, UniTopoViewAbstractrDao dao,
            List<String> addNodes) throws ServiceException {
        // The plain edge condition sets only the nodes, the link-count flag and, optionally,
        // paging. It serves both the all-nodes path and the added-only path.
        TopoEdgeQueryCondition edgeQueryCondition = new TopoEdgeQueryCondition();
        edgeQueryCondition.setNodes(addNodes);
        // 默认计算链路数
        edgeQueryCondition.setNeedQueryLinkNum(true);
        // 获取上一次查询的游标
        if (Objects.nonNull(condition.getMarker())) {
            // The marker becomes the start index and fixes the page size at 1000. Without a
            // marker, neither value is set on the condition.
            edgeQueryCondition.setStartIndex(condition.getMarker());
            edgeQueryCondition.setPageSize(1000);
        }
        List<UniTopoEdgePO> nodeEdges = dao.queryEdge(edgeQueryCondition);
        Map<String, List<String>> edgeLinkIdsMap = getEdgeLinkIdsMap(condition, dao, nodeEdges);
        return topoLinkModelConverter.toTopoViewLinkResult(nodeEdges, edgeLinkIdsMap, condition);
    }

    private Map<String, List<String>> getEdgeLinkIdsMap(NetworkLinkQueryParam condition, UniTopoViewAbstractrDao dao,
            List<UniTopoEdgePO> nodeEdges) throws ServiceException {
        // Stays null, not an empty map, unless the view type is a prepare network.
        Map<String, List<String>> edgeLinkIdsMap = null;
        if (TopoViewEnum.isPrepareNetwork(condition.getViewType())) {
            List<String> edgeIds = UniTopoEdgePO.getEdgeIds(nodeEdges);
            edgeLinkIdsMap = dao.queryEdgeLinkMapByEdgeIds(edgeIds);
        }
        return edgeLinkIdsMap;
    }

    // 查询原来的节点
    private List<String> findOriginNodes(NetworkLinkQueryParam condition, List<String> addNodes) {
        List<String> allNodes = condition.getAllNodeIds();
        // 查询原来所有的节点中与addNodes不同的节点作为originNodes
        return allNodes.stream().filter(node -> !addNodes.contains(node)).collect(Collectors.toList());
    }

    private TopoIncrementEdgeQueryCondition buildCondition(NetworkLinkQueryParam condition, List<String> addNodes,
            List<String> originNodes) {
        // Origin and added nodes are carried separately, so the DAO receives both sides of the
        // increment.
        TopoIncrementEdgeQueryCondition edgeQueryCondition = new TopoIncrementEdgeQueryCondition();
        edgeQueryCondition.setOriginNodes(originNodes);
        edgeQueryCondition.setAddedNodes(addNodes);
        // 默认计算链路数
        edgeQueryCondition.setNeedQueryLinkNum(true);
        // 获取上一次查询的游标
        if (Objects.nonNull(condition.getMarker())) {
            // Same marker paging as the plain query: start at the marker with a page size of 1000.
            edgeQueryCondition.setStartIndex(condition.getMarker());
            edgeQueryCondition.setPageSize(1000);
        }
        return edgeQueryCondition;
    }
}
