/*
 * Builds the topology edges for one inventory link, with a corrected layer on each end. Source and
 * sink resource IDs are resolved to super nodes through NodeAncestorCache, falling back to the
 * view DAO and caching what it returns. The node whose resource ID comes first in each ID list is
 * taken as the node the link directly ends on. Its layer passes through
 * LinkLayerMapper.updateToExactLayer, and an edge with a fresh UUID is made for every source and
 * sink node pair.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.edge;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.uuid.UUIDUtils;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.sync.full.v2.cache.NodeAncestorCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Component;

/**
 * 边的计算服务对象（带层级）
 */
@Component
public class EdgeCalculatorWithLayer extends EdgeCalculator {
    /**
     * 计算并生成新的边，边的两端带有校正后的层级
     *
     * @param nodeAncestorCache   节点ancestor元素数据缓存
     * @param uniTopoViewAbstractrDao 视图dao对象
     * @param linkPO              链路对象
     * @param srcResIds           源实例ID
     * @param sinkResIds          宿实例ID
     * @return List<UniTopoEdgePO> 待创建的边
     * @throws ServiceException 查询节点失败
     */
    @Override
    List<UniTopoEdgePO> calcEdges(NodeAncestorCache nodeAncestorCache, UniTopoViewAbstractrDao uniTopoViewAbstractrDao,
        UniTopoInvLinkPO linkPO, List<String> srcResIds, List<String> sinkResIds) throws ServiceException {
        List<UniTopoSuperNodePO> srcNodes = queryNodesByResIds(nodeAncestorCache, uniTopoViewAbstractrDao, srcResIds); // 源
        List<UniTopoSuperNodePO> sinkNodes = queryNodesByResIds(nodeAncestorCache, uniTopoViewAbstractrDao, sinkResIds); // 宿
        // An empty ID list yields an empty node list, so this check also keeps findLinkNode from
        // calling get(0) on an empty list.
        if (CollectionUtils.isEmpty(srcNodes) || CollectionUtils.isEmpty(sinkNodes)) {
            //无需处理
            return Collections.emptyList();
        }

        // 取链路直接终结的节点（ID列表中的第一个）
        Optional<UniTopoSuperNodePO> srcLinkNode = findLinkNode(srcResIds, srcNodes);
        Optional<UniTopoSuperNodePO> sinkLinkNode = findLinkNode(sinkResIds, sinkNodes);
        // Both Optionals must be present because processOneNodePair calls get() on them unchecked;
        // if the first source ID resolves to no node, the link gives no edges even when other
        // source nodes exist.
        if (isInvalidLinkNode(srcLinkNode, sinkLinkNode)) { // 任一端找不到则跳过
            return Collections.emptyList();
        }

        List<UniTopoEdgePO> edgeList = new ArrayList<>();
        // The layers depend only on the two link nodes, so every edge of this link carries the
        // same corrected layers; 2 source and 3 sink nodes give up to 6 edges.
        for (UniTopoSuperNodePO sourceNode : srcNodes) { // 对链路的两端节点做笛卡尔积
            for (UniTopoSuperNodePO sinkNode : sinkNodes) {
                // A pair whose source and sink nodes are equal is skipped, so no edge starts and
                // ends on the same node.
                if (sourceNode.equals(sinkNode)) {
                    continue;
                }

                // 创建边
                UniTopoEdgePO edge = processOneNodePair(linkPO, srcLinkNode, sinkLinkNode, sourceNode, sinkNode);
                edgeList.add(edge);
            }
        }
        // 输出
        return edgeList;
    }

    private UniTopoEdgePO processOneNodePair(UniTopoInvLinkPO linkPO, Optional<UniTopoSuperNodePO> srcLinkNode,
        Optional<UniTopoSuperNodePO> sinkLinkNode, UniTopoSuperNodePO sourceNode, UniTopoSuperNodePO sinkNode) {
        // 获取源，宿层级
        AtomicInteger fromLayerAtomic = new AtomicInteger(srcLinkNode.get().getLayer());
        // AtomicInteger serves as a mutable holder so updateToExactLayer can rewrite both layers
        // in place; e.g. a FIBER link from ELECTRICAL_OPTICAL to OPTICAL ends up OPTICAL to
        // OPTICAL.
        AtomicInteger toLayerAtomic = new AtomicInteger(sinkLinkNode.get().getLayer());
        LinkLayerMapper.updateToExactLayer(linkPO, fromLayerAtomic, toLayerAtomic); // 校正到准确的层级
        return buildUniTopoEdgePO(sourceNode, sinkNode, fromLayerAtomic, toLayerAtomic);
    }

    private boolean isInvalidLinkNode(Optional<UniTopoSuperNodePO> srcLinkNode, Optional<UniTopoSuperNodePO> sinkLinkNode) {
        return !srcLinkNode.isPresent() || !sinkLinkNode.isPresent();
    }

    private Optional<UniTopoSuperNodePO> findLinkNode(List<String> resIds, List<UniTopoSuperNodePO> nodes) {
        // Only the first ID is matched; if several nodes carry it, findAny may return any of them.
        return nodes.stream().filter(nodePO -> nodePO.getInvObjResId().equals(resIds.get(0))).findAny();
    }

    /**
     * @param sourceNode      源终端节点
     * @param sinkNode        宿终端节点
     * @param fromLayerAtomic 源层级
     * @param toLayerAtomic   宿层级
     * @return UniTopoEdgePO
     */
    private UniTopoEdgePO buildUniTopoEdgePO(UniTopoSuperNodePO sourceNode, UniTopoSuperNodePO sinkNode,
        AtomicInteger fromLayerAtomic, AtomicInteger toLayerAtomic) {
        UniTopoEdgePO uniTopoEdgePO = new UniTopoEdgePO();
        // A new UUID is made per edge, so repeated calls for the same link give edges with
        // different IDs.
        uniTopoEdgePO.setUuid(UUIDUtils.createUuid());
        uniTopoEdgePO.setSourceNodeResID(sourceNode.getInvObjResId());
        uniTopoEdgePO.setSinkNodeResID(sinkNode.getInvObjResId());
        uniTopoEdgePO.setSourceLayer(fromLayerAtomic.get());
        uniTopoEdgePO.setSinkLayer(toLayerAtomic.get());
        return uniTopoEdgePO;
    }


    private List<UniTopoSuperNodePO> queryNodesByResIds(NodeAncestorCache nodeAncestorCache,
        UniTopoViewAbstractrDao uniTopoViewAbstractrDao, List<String> resIds) throws ServiceException {
        List<UniTopoSuperNodePO> queryNodes = new ArrayList<>();
        List<String> needQueryToDBIds = new ArrayList<>();
        // Cache misses are gathered so the DAO is hit once per side with a single query.
        for (String resId : resIds) {
            UniTopoSuperNodePO uniTopoSuperNodePO = nodeAncestorCache.getNode(resId);
            if (uniTopoSuperNodePO != null) {
                queryNodes.add(uniTopoSuperNodePO);
            } else {
                needQueryToDBIds.add(resId);
            }
        }
        // 缓存未命中的节点从数据库查询并放入缓存
        if (CollectionUtils.isNotEmpty(needQueryToDBIds)) {
            List<UniTopoSuperNodePO> dbNodes = uniTopoViewAbstractrDao.queryNodesByResIds(needQueryToDBIds);
            // DAO results follow the cache hits, so output order need not match the ID list; IDs
            // the DAO does not return are not cached and are queried again next call.
            queryNodes.addAll(dbNodes);
            dbNodes.forEach(po -> nodeAncestorCache.putNode(po.getInvObjResId(), po));
        }

        return queryNodes;
    }
}
