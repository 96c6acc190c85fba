/*
 * Reads the edges of one topology view through the DAO the caller passes in. The request becomes a
 * TopoEdgeQueryCondition that always asks for link counts and lists expanded sites' child nodes in
 * place of the sites themselves. If no edges match, the result carries only the request UUID and
 * isTruncated set to false. Otherwise the edges go to TopoLinkModelConverter, optionally with the
 * physical link ids of each edge fetched in one batch by edge id.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.topolink.convert.TopoLinkModelConverter;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeQueryCondition;
import com.huawei.sdno.unitoposervice.model.LinkQueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoViewLinkResult;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 拓扑边查询
 */
@Component
public class TopoEdgeQueryBusiness {

    @Autowired
    private TopoLinkModelConverter topoLinkModelConverter;

    /**
     * 获取拓扑边
     *
     * @param condition 获取拓扑边的条件
     * @param viewDao dao对象
     * @param isNeedLinkIds 是否需要查询拓扑边包含的物理链路id
     * @return 拓扑边
     * @throws ServiceException 查询对应数据库异常
     */
    public TopoViewLinkResult getEdgesByCondition(LinkQueryCondition condition, UniTopoViewAbstractrDao viewDao,
            boolean isNeedLinkIds) throws ServiceException {
        TopoEdgeQueryCondition queryCondition = loadCondition(condition, viewDao);
        List<UniTopoEdgePO> nodeEdges = viewDao.queryEdge(queryCondition);
        // An empty edge list skips both the link-id lookup and the converter, but still echoes the
        // request UUID in the result.
        if (CollectionUtils.isEmpty(nodeEdges)) {
            return buildEmptyResult(condition);
        }
        if (isNeedLinkIds) {
            // Link ids are fetched in one call for all returned edge ids and come back keyed by
            // edge id.
            List<String> edgeIds = UniTopoEdgePO.getEdgeIds(nodeEdges);
            Map<String, List<String>> edgeLinkIdsMap = viewDao.queryEdgeLinkMapByEdgeIds(edgeIds);
            return topoLinkModelConverter.toTopoViewLinkResult(nodeEdges, edgeLinkIdsMap, condition);
        }
        return topoLinkModelConverter.toTopoViewLinkResult(nodeEdges, condition);
    }

    private TopoEdgeQueryCondition loadCondition(LinkQueryCondition condition, UniTopoViewAbstractrDao dao)
            throws ServiceException {
        TopoEdgeQueryCondition queryCondition = new TopoEdgeQueryCondition(condition);
        // 默认需要查询链路数
        queryCondition.setNeedQueryLinkNum(true);
        processExpandSites(condition, dao, queryCondition);
        return queryCondition;
    }

    // 将展开的站点替换为其子节点
    private void processExpandSites(LinkQueryCondition condition, UniTopoViewAbstractrDao dao,
            TopoEdgeQueryCondition queryCondition) throws ServiceException {
        if (CollectionUtils.isNotEmpty(condition.getExpandSites())) {
            List<String> siteIds = condition.getExpandSites();
            // Sites are replaced only when children are found; with no children, the node list
            // keeps the site ids.
            List<String> neIds = dao.queryChildsByParentIDs(siteIds);
            if (CollectionUtils.isNotEmpty(neIds)) {
                Collection<String> nodes = queryCondition.getNodes();
                // Every expanded site id is removed before the children are added. For example,
                // nodes S1 and N1, with S1 expanding to N2 and N3, end up as N1, N2 and N3. The
                // collection is edited through getNodes and is not set back on queryCondition.
                nodes.removeIf(siteIds::contains);
                nodes.addAll(neIds);
            }
        }
    }

    private TopoViewLinkResult buildEmptyResult(LinkQueryCondition condition) {
        TopoViewLinkResult topoViewLinkResult = new TopoViewLinkResult();
        topoViewLinkResult.setRequestUUid(condition.getRequestUUid());
        topoViewLinkResult.setIsTruncated(false);
        return topoViewLinkResult;
    }
}
