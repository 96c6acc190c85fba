/*
 * Maps a view topology edge to the ids of its physical links. Link ids already present in the
 * query condition are returned as a new list. Otherwise the DAO registered for the view type is
 * asked for the edge-to-link relation rows, and their link ids are collected.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgeAndLinkRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeAndLinkRelationQueryCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class EdgeAndLinkRelationBusiness {

    @Autowired
    private ViewDaoRegistry viewDaoRegistry;

    /**
     * 根据视图拓扑边id获取对应的物理链路id
     *
     * @param viewType 视图拓扑边视图类型
     * @param topoEdgeAndLinkRelationQueryCondition 查询条件
     * @return 物理拓扑链路列表
     * @throws ServiceException 查询对应数据库异常
     */
    public List<String> getLinkIdsByEdgeId(
            String viewType, TopoEdgeAndLinkRelationQueryCondition topoEdgeAndLinkRelationQueryCondition)
            throws ServiceException {
        // Preset link ids skip the DAO lookup. The new ArrayList means changes to the result do
        // not reach the condition's own list.
        if (CollectionUtils.isNotEmpty(topoEdgeAndLinkRelationQueryCondition.getLinkIds())) {
            return new ArrayList<>(topoEdgeAndLinkRelationQueryCondition.getLinkIds());
        }
        UniTopoViewAbstractrDao dao = viewDaoRegistry.getViewDaoByViewType(viewType);
        List<UniTopoEdgeAndLinkRelationPO> edgeAndLinks = dao.queryEdgeAndLinkRelationPO(
                topoEdgeAndLinkRelationQueryCondition);
        return getLinkIds(edgeAndLinks);
    }

    private List<String> getLinkIds(List<UniTopoEdgeAndLinkRelationPO> edgeAndLinks) {
        // Null or empty relation rows give an empty mutable list instead of null.
        if (CollectionUtils.isEmpty(edgeAndLinks)) {
            return Lists.newArrayList();
        }
        // Collectors.toList keeps encounter order even on a parallel stream, so the link ids
        // follow the order of the relation rows, and duplicates are kept.
        return edgeAndLinks.parallelStream()
                .map(UniTopoEdgeAndLinkRelationPO::getLinkId)
                .collect(Collectors.toList());
    }
}
