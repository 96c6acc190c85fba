/*
 * Runs a scope query over one view and returns every node it yields in a single unpaged response.
 * A new ScopeQueryBusiness is built for each call from the condition, user groups and view. After
 * query() has run, the maximum tree level is read from that same instance. The scope nodes are
 * converted to VOs and decorated in place using that level, and the same level is reported in the
 * result.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode.nodequery;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.converter.NodeVoConverter;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.toponode.scopequery.QueryNodesDecorator;
import com.huawei.sdno.unitoposervice.business.v2.toponode.scopequery.ScopeQueryBusiness;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperScopeNodePO;
import com.huawei.sdno.unitoposervice.model.NodeVo;
import com.huawei.sdno.unitoposervice.model.QueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoNodeMO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TopoNodeQueryByScopeBusiness {

    private static final int PAGE_SIZE = 1000;

    @Autowired
    private NodeVoConverter nodeVoConverter;

    public TopoNodeMO queryByScope(QueryCondition queryCondition, List<String> userGroupIds, TopoViewEnum viewEnum)
            throws ServiceException {
        ScopeQueryBusiness scopeQueryBusiness = new ScopeQueryBusiness(queryCondition, userGroupIds, viewEnum);
        List<UniTopoSuperScopeNodePO> nodes = scopeQueryBusiness.query();
        Integer currentMaxTreeLevel = scopeQueryBusiness.getMaxTreeLevel();
        TopoNodeMO topoNodeMO = new TopoNodeMO();
        List<NodeVo> nodeVos = nodeVoConverter.batchConvert(nodes, viewEnum);

        // The decorator is given the same list it then decorates, and that list is what goes into
        // the result.
        QueryNodesDecorator decorator = new QueryNodesDecorator(viewEnum, nodeVos);
        decorator.batchDecorate(nodeVos, currentMaxTreeLevel);

        topoNodeMO.setTopoNodes(nodeVos);
        topoNodeMO.setMaxTreeLevel(currentMaxTreeLevel);
        // All nodes come back at once, so there is no truncation and the marker is null.
        topoNodeMO.setIsTruncated(false);
        topoNodeMO.setMarker(null);
        // The limit reports the fixed page size, although this query does no paging.
        topoNodeMO.setLimit(PAGE_SIZE);
        return topoNodeMO;
    }

}
