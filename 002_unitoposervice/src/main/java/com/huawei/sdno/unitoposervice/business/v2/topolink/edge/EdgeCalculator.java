/*
 * Derives topology edges between grouping nodes from a physical link by comparing the ancestor
 * chains of its two end elements. Each chain is a list that starts with the element and continues
 * with its ancestors. findEqualParent locates the nearest shared ancestor. calcParentEdges then
 * links the two children just below that ancestor, while calcAncestorEdges links every pair of
 * chain members below it. Ancestor ids come from a NodeAncestorCache when one is given, with the
 * view DAO as the fallback that also fills the cache.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.edge;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.uuid.UUIDUtils;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.RelationPathAction;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.sync.full.v2.cache.NodeAncestorCache;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder.InvLinkPOBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 计算NODE的边
 */
@Component
public class EdgeCalculator {
    private static final Logger LOGGER = LoggerFactory.getLogger(EdgeCalculator.class);

    /**
     * 计算链路的多域计算边
     * @param linkPO 链路
     * @param nodeAncestorCache 节点祖先缓存
     * @return Edge
     * @throws ServiceException 查询异常
     * @param uniTopoViewAbstractrDao 关系路径查询
     */
    public static List<UniTopoEdgePO> calculateEdgeForDomain(UniTopoInvLinkPO linkPO, NodeAncestorCache nodeAncestorCache,
                                                             RelationPathAction uniTopoViewAbstractrDao) throws ServiceException {
        // Links that fail the endpoint validity check yield no edges and skip the ancestor
        // queries.
        if (!InvLinkPOBuilder.isValidLink(linkPO.getRefAendNode(), linkPO.getRefZendNode())) {
            return Lists.newArrayList();
        }
        //分别计算两端节点的Ancestor的关系，再两两组对
        List<List<String>> srcAncestorTree = RelationPathAction
                .queryNeAncestorTrees(linkPO.getRefAendNode(), null, nodeAncestorCache, uniTopoViewAbstractrDao, null);
        List<List<String>> snkAncestorTree = RelationPathAction
                .queryNeAncestorTrees(linkPO.getRefZendNode(), null, nodeAncestorCache, uniTopoViewAbstractrDao, null);

        // Every source tree is paired with every sink tree, so two source paths and three sink
        // paths give six pairs, each producing at most one edge.
        List<Pair<List<String>, List<String>>> ancestorTreePairs = buildAncestorTreePair(srcAncestorTree,snkAncestorTree);
        // A HashSet merges edges that compare equal under UniTopoEdgePO's equals before the result
        // is turned back into a list.
        Set<UniTopoEdgePO> uniTopoEdgePOList = new HashSet<>();
        for (Pair<List<String>, List<String>> ancestorTreePair : ancestorTreePairs) {
            List<UniTopoEdgePO> edgeList = calcParentEdges(ancestorTreePair.getLeft(),ancestorTreePair.getRight());
            uniTopoEdgePOList.addAll(edgeList);
        }
        return new ArrayList<>(uniTopoEdgePOList);
    }

    /**
     * 多域计算边
     * @param nodeAncestorCache 节点祖先缓存
     * @param uniTopoViewAbstractrDao 视图DAO
     * @param linkPO 链路
     * @return 边列表
     * @throws ServiceException 查询异常
     */
    public static List<UniTopoEdgePO> calcParentEdges(NodeAncestorCache nodeAncestorCache, UniTopoInvLinkPO linkPO,
                                                      UniTopoViewAbstractrDao uniTopoViewAbstractrDao) throws ServiceException {
        // Each chain holds the element id first and its ancestors after it, so index 0 is the end
        // element itself.
        List<String> srcResIds = getNeAncestorResIds(nodeAncestorCache, uniTopoViewAbstractrDao,linkPO.getRefAendNode());
        LOGGER.warn("Calc src node of {}  num:{}", JsonUtil.toJson(srcResIds),srcResIds.size());

        List<String> sinkResIds = getNeAncestorResIds(nodeAncestorCache, uniTopoViewAbstractrDao,linkPO.getRefZendNode());
        LOGGER.warn("Calc sink node of {} num:{}", JsonUtil.toJson(sinkResIds),sinkResIds.size());

        return calcParentEdges(srcResIds, sinkResIds);
    }

    /**
     * 多域计算边
     *
     * @param srcResIds 源资源ID
     * @param sinkResIds 目的资源ID
     * @return 边列表
     */
    public static List<UniTopoEdgePO> calcParentEdges(final List<String> srcResIds, final List<String> sinkResIds) {
        // With no chain on either side there is nothing to compare, so no edge is produced.
        if (CollectionUtils.isEmpty(srcResIds) || CollectionUtils.isEmpty(sinkResIds)) {
            //判空操作
            return new ArrayList<>();
        }

        String equalsParentIds = findEqualParent(srcResIds, sinkResIds);
        int srcEqualsParentIndex = srcResIds.indexOf(equalsParentIds);
        int snkEqualsParentIndex = sinkResIds.indexOf(equalsParentIds);

        //找到边两端的儿子节点id
        String srcNodeID;
        String sinkNodeID;
        // Example: src [A, P1, R] and sink [B, P2, R] share only R at index 2 on both sides, so
        // the edge runs from P1 to P2; if nothing is shared, or the shared entry sits at index 0
        // on either side, the last element of each chain is used instead.
        if (equalsParentIds != null && srcEqualsParentIndex >= 1 && snkEqualsParentIndex >= 1) {
            srcNodeID = srcResIds.get(srcEqualsParentIndex - 1);
            sinkNodeID = sinkResIds.get(snkEqualsParentIndex - 1);
        } else {
            srcNodeID = srcResIds.get(srcResIds.size() - 1);
            sinkNodeID = sinkResIds.get(sinkResIds.size() - 1);
        }

        return generateUniToPoEdge(srcNodeID, sinkNodeID);
    }

    /**
     * 边
     * @param srcNodeId 源
     * @param sinkNodeId 目标
     * @return 边
     */
    private static List<UniTopoEdgePO> generateUniToPoEdge(String srcNodeId, String sinkNodeId) {
        // Equal end nodes give no edge; otherwise a single edge with a fresh UUID is returned.
        if (srcNodeId.equals(sinkNodeId)) {
            return new ArrayList<>();
        } else {
            UniTopoEdgePO uniTopoEdgePO = new UniTopoEdgePO();
            uniTopoEdgePO.setUuid(UUIDUtils.createUuid());
            uniTopoEdgePO.setSourceNodeResID(srcNodeId);
            uniTopoEdgePO.setSinkNodeResID(sinkNodeId);
            return Lists.newArrayList(uniTopoEdgePO);
        }
    }

    private static List<String> getNeAncestorResIds(NodeAncestorCache nodeAncestorCache, UniTopoViewAbstractrDao uniTopoViewAbstractrDao, String neId) throws ServiceException {
        List<String> neResIds = new ArrayList<>();
        neResIds.add(neId);
        // Without a cache the DAO is queried on every call.
        if(nodeAncestorCache==null){
            neResIds.addAll(uniTopoViewAbstractrDao.queryAncestorIDByChild(neId));
        }else {
            List<String> ancestorIds = nodeAncestorCache.getAncestor(neId);
            // An empty cached list counts as a miss, so a node with no ancestors is queried again
            // and its empty result stored each time.
            if (CollectionUtils.isEmpty(ancestorIds)) {
                ancestorIds = uniTopoViewAbstractrDao.queryAncestorIDByChild(neId);
                nodeAncestorCache.putAncestor(neId, ancestorIds);
            }
            neResIds.addAll(ancestorIds);
        }
        return neResIds;
    }

    /**
     * 找到第一个共同的父节点
     * 如果两端存在多个共同的父，因为Ancestor的顺序是从底往上，所以取更底层(更靠近叶子节点)的出现
     *
     * @param srcResIds 源资源ID
     * @param sinkResIds 目的资源ID
     * @return 资源ID
     */
    public static String findEqualParent(final List<String> srcResIds,final List<String> sinkResIds) {
        String sameStr = null;
        // The scan starts at the end of the source chain, so sameStr is the highest-index source
        // entry that also appears anywhere in the sink chain.
        for (int i = srcResIds.size() - 1; i >= 0; i--) {
            if (sinkResIds.contains(srcResIds.get(i))) {
                sameStr = srcResIds.get(i);
                break;
            }
        }

        if (sameStr == null) {
            return null;
        }

        int srcEqualsParentIndex = srcResIds.indexOf(sameStr);
        int snkEqualsParentIndex = sinkResIds.indexOf(sameStr);

        // From that entry both chains are walked downward in step while their entries stay equal,
        // and the lowest entry of the matching run is returned. Example: src [A, P, R] and sink
        // [B, P, R] match R, then P, stop at A versus B, and return P; identical chains [X, R] run
        // past index 0 and return X.
        while (srcEqualsParentIndex >= 0 && snkEqualsParentIndex >= 0) {
            if (!srcResIds.get(srcEqualsParentIndex).equals(sinkResIds.get(snkEqualsParentIndex))) {
                break;
            }
            srcEqualsParentIndex--;
            snkEqualsParentIndex--;
        }
        return srcResIds.get(srcEqualsParentIndex + 1);
    }

    /**
     * Builds the cross product of source and sink trees in source-major order; an empty tree list
     * on either side gives no pairs and so no edges.
     */
    private static List<Pair<List<String>, List<String>>> buildAncestorTreePair(List<List<String>> srcAncestorTree,List<List<String>> snkAncestorTree) {
        List<Pair<List<String>, List<String>>> ancestorTreePair = new ArrayList<>();
        for (List<String> srcAncestor : srcAncestorTree) {
            for (List<String> snkAncestor : snkAncestorTree) {
                ancestorTreePair.add(Pair.of(srcAncestor,snkAncestor));
            }
        }
        return ancestorTreePair;
    }

    /**
     * 计算线段两端对应的父边
     * @param nodeAncestorCache 节点祖先缓存
     * @param uniTopoViewAbstractrDao 视图DAO
     * @param linkPO 链路
     * @return 边列表
     * @throws ServiceException 查询异常
     */
    public List<UniTopoEdgePO> calcAncestorEdges(NodeAncestorCache nodeAncestorCache, UniTopoViewAbstractrDao uniTopoViewAbstractrDao,
                                                 UniTopoInvLinkPO linkPO) throws ServiceException {
        List<String> srcResIds = getNeAncestorResIds(nodeAncestorCache,uniTopoViewAbstractrDao, linkPO.getRefAendNode());
        LOGGER.info("Calc src node of {}  num:{}",  uniTopoViewAbstractrDao.getViewName(), srcResIds.size());

        List<String> sinkResIds = getNeAncestorResIds(nodeAncestorCache, uniTopoViewAbstractrDao,linkPO.getRefZendNode());
        LOGGER.info("Calc sink node of {} num:{}", uniTopoViewAbstractrDao.getViewName(), sinkResIds.size());

        // Only entries below the first index of the shared ancestor are kept, so that ancestor and
        // everything above it are left out; with no shared ancestor the full chains, element ids
        // included, are used.
        String equalsParentIds = findEqualParent(srcResIds, sinkResIds);
        if(equalsParentIds != null){
            srcResIds = srcResIds.subList(0,srcResIds.indexOf(equalsParentIds));
            sinkResIds = sinkResIds.subList(0, sinkResIds.indexOf(equalsParentIds));
        }

        // Example: src [A, P1, R] and sink [B, P2, R] trim to [A, P1] and [B, P2], giving four
        // edges: A-B, A-P2, P1-B and P1-P2.
        return calcEdges(nodeAncestorCache, uniTopoViewAbstractrDao, linkPO, srcResIds, sinkResIds);
    }

    List<UniTopoEdgePO> calcEdges(NodeAncestorCache nodeAncestorCache,
                                             UniTopoViewAbstractrDao uniTopoViewAbstractrDao, UniTopoInvLinkPO linkPO, List<String> srcResIds, List<String> sinkResIds) throws ServiceException {
        List<UniTopoEdgePO> edgeList = new ArrayList<>();

        // Every source id is paired with every sink id and only identical pairs are skipped, so n
        // source and m sink entries give up to n times m edges, each with its own UUID.
        for (String sourceId : srcResIds) {
            for (String sinkId : sinkResIds) {
                if(!sourceId.equals(sinkId)){
                    UniTopoEdgePO uniTopoEdgePO = new UniTopoEdgePO();
                    uniTopoEdgePO.setUuid(UUIDUtils.createUuid());
                    uniTopoEdgePO.setSourceNodeResID(sourceId);
                    uniTopoEdgePO.setSinkNodeResID(sinkId);
                    edgeList.add(uniTopoEdgePO);
                }
            }
        }

        return edgeList;
    }
}
