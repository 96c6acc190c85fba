/*
 * Keeps domain-view edges in step with cross-domain links as they are added or removed, writing
 * every change through the domain view DAO that getUniTopoViewAbstractrDao also hands to the
 * inherited synchronizer. Added links get edges from the inherited calcEdgeForOneLink, stored
 * together with an edge-link relation. Deleted links first lose their edge-link relations, grouped
 * by domain pair. Only then is each affected edge counted again and removed once no link relation
 * is left.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.domain;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.domain.UniTopoDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgeAndLinkRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeAndLinkRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.common.StringPair;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.links.CrossDomainLinkKey;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.CrossDomainLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.sync.full.v2.cache.model.EdgeCachePair;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge.DomainViewEdgeSynchronizer;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class EdgeCaculator extends DomainViewEdgeSynchronizer {
    private static final Logger LOGGER = LoggerFactory.getLogger(EdgeCaculator.class);

    @Autowired
    private UniTopoDomainViewDao uniTopoDomainViewDao;


    /**
     * Returns the same injected DAO that the methods below write through, so inherited logic and
     * this class work on one domain view store.
     */
    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoDomainViewDao;
    }

    /**
     * In config model nothing is computed or written. Otherwise each link is handled on its own,
     * so its computed edges are inserted together with that link's resId as their relation.
     */
    public void calcAddEdge(boolean isConfigModel, List<UniTopoInvLinkPO> linkPOList) throws ServiceException {
        if (isConfigModel) {
            return;
        }
        for (UniTopoInvLinkPO uniTopoInvLinkPO : linkPOList) {
            List<UniTopoEdgePO> calcEdgsPOs = calcEdgeForOneLink(uniTopoInvLinkPO, false);
            uniTopoDomainViewDao.insertEdgeAndEdgeLinkRelations(calcEdgsPOs, uniTopoInvLinkPO.getResId());
        }
    }


    /**
     * Works in two phases: first collect and delete edge-link relations, then delete edges with no
     * relations left. The per-pair query is cached: only the first link of an (A domain, Z domain)
     * pair queries the edge, and later links of the same pair reuse its id.
     */
    public void calcDelEdge(List<CrossDomainLinkPO> delCrossDomainLinks) throws ServiceException {
        if (CollectionUtils.isEmpty(delCrossDomainLinks)) {
            return;
        }
        List<UniTopoEdgeAndLinkRelationPO> toDeleteEdgeRelations = Lists.newArrayList();
        Map<EdgeCachePair, String> pairEdgeId = new HashMap<>();
        Set<EdgeCachePair> domainPair = new HashSet<>();

        for (CrossDomainLinkPO delCrossDomainLinkPO : delCrossDomainLinks) {
            EdgeCachePair pair = new EdgeCachePair(delCrossDomainLinkPO.getRefAendDomain(),
                    delCrossDomainLinkPO.getRefZendDomain());
            if (!domainPair.contains(pair)) {
                // 查询域对对应的边，收集待删除的边与链路关系
                TopoEdgeQueryCondition condition = new TopoEdgeQueryCondition();
                condition.setNodeIDPair(Arrays.asList(new StringPair[]{pair}));
                List<UniTopoEdgePO> toDelEdges = uniTopoDomainViewDao.queryEdge(condition);
                if(CollectionUtils.isNotEmpty(toDelEdges)) {
                    // Only the first matching edge is used. Its id is kept on the pair so the
                    // second phase can count the links still attached to it.
                    pair.setEdgeId(toDelEdges.get(0).getUuid());
                    domainPair.add(pair);
                    pairEdgeId.put(pair, toDelEdges.get(0).getUuid());
                    toDeleteEdgeRelations.add(
                            new UniTopoEdgeAndLinkRelationPO(toDelEdges.get(0).getUuid(), delCrossDomainLinkPO.getResId()));
                }
            }else {
                // The pair is only in domainPair after a successful query, so pairEdgeId holds its
                // edge id here. A pair whose query found no edge is queried again for its next
                // link.
                toDeleteEdgeRelations.add(
                        new UniTopoEdgeAndLinkRelationPO(pairEdgeId.get(pair), delCrossDomainLinkPO.getResId()));
            }

        }
        LOGGER.warn("calcDelEdge deleteEdgeAndLinkRelation:{}", JsonUtil.toJson(toDeleteEdgeRelations));
        // Relations are removed before the count below; otherwise the links being deleted would
        // still be counted.
        uniTopoDomainViewDao.deleteEdgeAndLinkRelation(toDeleteEdgeRelations);

        // 再判断是否仍存在关系，如不存在则删除表数据
        for(EdgeCachePair pair: domainPair) {
            TopoEdgeAndLinkRelationQueryCondition condition = new TopoEdgeAndLinkRelationQueryCondition(pair.getEdgeId());
            // Example: an edge with three links loses two of them, the count is 1, and the edge is
            // kept. It is deleted only when the count reaches 0.
            if(uniTopoDomainViewDao.queryLinkTotalNumByEdgeId(condition) == 0) {
                LOGGER.warn("calcDelEdge deleteEdgesByIds:{}", pair.getEdgeId());
                uniTopoDomainViewDao.deleteEdgesByIds(Arrays.asList(pair.getEdgeId()));
            }
        }
    }


    /**
     * Each new key yields one edge from its A domain id to its Z domain id, inserted together with
     * the key's link resId as relation.
     */
    public void handlerNewEdgeByCrossLink(Set<CrossDomainLinkKey> newCrossLinkKeys)
            throws ServiceException {
        if (CollectionUtils.isEmpty(newCrossLinkKeys)) {
            return;
        }
        for (CrossDomainLinkKey addCrossLinkKey : newCrossLinkKeys) {
            UniTopoEdgePO uniTopoEdgePO = new UniTopoEdgePO(addCrossLinkKey.getADomainId(), addCrossLinkKey.getZDomainId());
            uniTopoDomainViewDao.insertEdgeAndEdgeLinkRelations(Collections.singletonList(uniTopoEdgePO), addCrossLinkKey.getLinkResId());
        }
    }
}
