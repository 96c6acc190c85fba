/*
 * Maintains the edges of a topology view, which the code computes from inventory links. Deletion
 * hands the link ids to LinkOperationCalculator. Addition computes edges per link with a
 * calculation chosen by view type, then inserts them with their edge-link relations under the
 * link's res id. For newly added subnets, it gathers the links behind edges already touching those
 * subnets, merges in extra link ids from the caller, and recomputes them page by page.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.subnet;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.edge.LinkOperationCalculator;
import com.huawei.sdno.unitoposervice.business.v2.topolink.edge.EdgeCalculator;
import com.huawei.sdno.unitoposervice.business.v2.topolink.edge.EdgeCalculatorWithLayer;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgeAndLinkRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeAndLinkRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLinkQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.sync.full.v2.cache.NodeAncestorCache;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SubnetEdgeCalculator {

    //最大查询数目 5000
    private static final int MAX_NUM_TO_INSERT = 5000;

    @Autowired
    private UniTopoViewDaoFactory uniTopoViewDaoFactory;

    @Autowired
    private EdgeCalculatorWithLayer edgeCalculator;
    @Autowired
    private LinkOperationCalculator linkOperationCalculator;

    /**
     * 删除Edge边
     *
     * @param linkIds                 邻居关系集合
     * @param uniTopoViewAbstractrDao 拓扑视图dao
     */
    public void deleteEdges(List<String> linkIds,
            UniTopoViewAbstractrDao uniTopoViewAbstractrDao) throws ServiceException {
        // A null or empty id list is a no-op; otherwise all ids go into a single condition.
        if (CollectionUtils.isEmpty(linkIds)) {
            return;
        }
        final TopoEdgeAndLinkRelationQueryCondition condition = new TopoEdgeAndLinkRelationQueryCondition(linkIds);
        linkOperationCalculator.deleteEdgeAndRelation(condition, uniTopoViewAbstractrDao);
    }

    public void calculateEdgeForAdd(List<UniTopoInvLinkPO> links, TopoViewEnum topoViewEnum)
            throws ServiceException {
        UniTopoViewAbstractrDao uniTopoViewAbstractrDao = uniTopoViewDaoFactory.build(topoViewEnum);

        // 缓存上次查询的所有父亲节点，尽量减少一些查询
        NodeAncestorCache nodeAncestorCache = new NodeAncestorCache();
        for (UniTopoInvLinkPO link : links) {
            List<UniTopoEdgePO> edges = getUniTopoEdgePOS(nodeAncestorCache, topoViewEnum, link);
            // A link that yields no edges inserts nothing.
            if (CollectionUtils.isEmpty(edges)) {
                continue;
            }
            uniTopoViewAbstractrDao.insertEdgeAndEdgeLinkRelations(edges, link.getResId());
        }
    }

    /**
     * 计算新加的sunet的边连接关系
     *
     * @param subnetIds
     * @param topoViewEnum
     * @param delLinkIds
     * @throws ServiceException
     */
    public void calculateEdgeForAddSubnet(List<String> subnetIds, TopoViewEnum topoViewEnum,
            Set<String> delLinkIds) throws ServiceException {
        UniTopoViewAbstractrDao dao = uniTopoViewDaoFactory.build(topoViewEnum);
        // Link ids are collected before the extra ids are merged in. On its empty paths getLinkIds
        // returns a new HashSet, so addAll works there.
        Set<String> linkIds = getLinkIds(subnetIds, dao);

        if (CollectionUtils.isNotEmpty(delLinkIds)) {
            linkIds.addAll(delLinkIds);
        }
        // 分页批量处理邻居关系，数量可能比较大。
        PageHelper.forEach((pageNum, pageSize) -> {
            // Every page repeats the full id list and moves only the start index, with
            // MAX_NUM_TO_INSERT as both the page size and the offset step. Each page goes through
            // calculateEdgeForAdd, with its own ancestor cache, and the fetched links are returned
            // to PageHelper.
            TopoInvLinkQueryCondition condition = new TopoInvLinkQueryCondition();
            condition.setResIds(Lists.newArrayList(linkIds));
            condition.setPageSize(MAX_NUM_TO_INSERT);
            condition.setStartIndex(pageNum * MAX_NUM_TO_INSERT);
            List<UniTopoInvLinkPO> links = dao.getLinkDetails(false, condition);
            calculateEdgeForAdd(links, topoViewEnum);
            return links;
        });
    }

    /**
     * 根据拓扑视图获取对应边关系。
     *
     * @param nodeAncestorCache 父亲节点缓存，减少查询
     * @param topoViewEnum      拓扑视图，准备网络、域网络和其他视图各有一种处理。
     * @param link              待处理邻居关系
     * @return 返回对应边关系。
     */
    private List<UniTopoEdgePO> getUniTopoEdgePOS(NodeAncestorCache nodeAncestorCache,
            TopoViewEnum topoViewEnum, UniTopoInvLinkPO link) throws ServiceException {
        // Builds its own dao from the view, separate from the one calculateEdgeForAdd uses for
        // inserting.
        UniTopoViewAbstractrDao dao = uniTopoViewDaoFactory.build(topoViewEnum);
        List<UniTopoEdgePO> edges;
        // View names are compared without case. The prepare-network view uses the injected
        // layer-aware calculator, the domain view uses EdgeCalculator.calculateEdgeForDomain, and
        // any other view falls back to EdgeCalculator.calcParentEdges.
        if (TopoViewEnum.PREPARE_NETWORK.getName().equalsIgnoreCase(topoViewEnum.getName())) {
            edges = edgeCalculator.calcAncestorEdges(nodeAncestorCache, dao, link);
        } else if (TopoViewEnum.DOMAIN.getName().equalsIgnoreCase(topoViewEnum.getName())) {
            edges = EdgeCalculator.calculateEdgeForDomain(link, nodeAncestorCache, dao);
        } else {
            edges = EdgeCalculator.calcParentEdges(nodeAncestorCache, link, dao);
        }
        return edges;
    }

    /**
     * 返回与subnet节点相连的边所对应的邻居关系id
     *
     * @param subnetIds 节点id
     */
    public Set<String> getLinkIds(List<String> subnetIds, UniTopoViewAbstractrDao viewDao)
            throws ServiceException {
        // Empty input, or no connected edge, returns a fresh mutable empty set rather than a
        // shared one.
        if (CollectionUtils.isEmpty(subnetIds)) {
            return new HashSet<>();
        }
        //获取链接的边的ID
        List<String> edgeIds = viewDao.queryConnectedEdge(subnetIds);
        if (CollectionUtils.isEmpty(edgeIds)) {
            return new HashSet<>();
        }
        TopoEdgeAndLinkRelationQueryCondition condition = new TopoEdgeAndLinkRelationQueryCondition();
        condition.setEdgeIds(edgeIds);
        List<UniTopoEdgeAndLinkRelationPO> relations = viewDao.queryEdgeAndLinkRelationPO(condition);
        // Several relations may point to the same link, and the set keeps each link id once.
        return relations.parallelStream().map(UniTopoEdgeAndLinkRelationPO::getLinkId).collect(Collectors.toSet());
    }
}
