/*
 * Offers a service-facing subset of node operations, each forwarded to an injected business bean:
 * node, child and parent queries, domain product info, coordinate saving and bulk creation. Unlike
 * the other node delegate, it builds no security-log records: saving uses the one-argument
 * saveNode, and bulk creation passes an empty log list. Queries that act for a user resolve the
 * user id from the HttpContext and look up that user's group ids first. No view is marked for sync
 * after creation here.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.util.thread.context.ThreadContext;
import com.huawei.sdno.unitoposervice.business.v2.toponode.AbstractTopoNodeSaveBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toponode.TopoNodeBusinessFactory;
import com.huawei.sdno.unitoposervice.business.v2.toponode.TopoNodeCreateBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toponode.TopoNodeQueryBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toponode.TopoNodeRelationQueryBusiness;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceNodeBusinessSvcDelegate;
import com.huawei.sdno.unitoposervice.model.ChildNodes;
import com.huawei.sdno.unitoposervice.model.CreateNodeResultVo;
import com.huawei.sdno.unitoposervice.model.NeProductNameUnderFdMO;
import com.huawei.sdno.unitoposervice.model.NodeForCreateVo;
import com.huawei.sdno.unitoposervice.model.QueryCondition;
import com.huawei.sdno.unitoposervice.model.RelationQueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoNodeChildsVos;
import com.huawei.sdno.unitoposervice.model.TopoNodeCoordinates;
import com.huawei.sdno.unitoposervice.model.TopoNodeMO;
import com.huawei.sdno.unitoposervice.model.TopoNodeParentsVos;
import com.huawei.sdno.unitoposervice.util.CommonUtil;
import com.huawei.sdno.unitoposervice.util.UserGroup;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UniTopoServiceNodeBusinessSvcDelegateImpl implements UniTopoServiceNodeBusinessSvcDelegate {
    @Autowired
    private TopoNodeQueryBusiness topoNodeQueryBusiness;

    @Autowired
    private TopoNodeCreateBusiness topoNodeCreateBusiness;

    @Autowired
    private TopoNodeRelationQueryBusiness topoNodeRelationQueryBusiness;

    @Autowired
    private TopoNodeBusinessFactory factory;

    @Override
    public TopoNodeMO queryNodes(HttpContext context, QueryCondition condition) throws ServiceException {
        // The user's group ids go to the query along with the condition. Unlike the other
        // delegate's queryNodes, this one does not put the user id into the thread context.
        String userId = CommonUtil.getUserId(context);
        List<String> userGroupIds = UserGroup.getUserGroupIds(userId);
        return topoNodeQueryBusiness.getNodes(condition, userGroupIds);
    }

    @Override
    public NeProductNameUnderFdMO getProductNameListByFdId(HttpContext context, String domainId,
            Boolean maxBandwidthFlag) throws ServiceException {
        return topoNodeQueryBusiness.getDomainCommonInfo(domainId, maxBandwidthFlag);
    }

    @Override
    public void saveNodesSvc(HttpContext context, TopoNodeCoordinates nodeCoordinates) throws ServiceException {
        // The save strategy is picked by the coordinate type's enum constant name, so a null type
        // throws NullPointerException from name().
        AbstractTopoNodeSaveBusiness biz = factory.getNodeSaveBusiness(nodeCoordinates.getCoordinateType().name());
        biz.saveNode(nodeCoordinates);
    }

    @Override
    public TopoNodeChildsVos queryNodeChilds(HttpContext context, RelationQueryCondition condition)
            throws ServiceException {
        String userId = CommonUtil.getUserId(context);
        List<String> userGroupIds = UserGroup.getUserGroupIds(userId);
        return topoNodeRelationQueryBusiness.queryNodeChilds(condition, userGroupIds);
    }

    @Override
    public TopoNodeParentsVos queryNodeParents(HttpContext context, ChildNodes childNodes) throws ServiceException {
        String userId = CommonUtil.getUserId(context);
        // The user id is placed in the thread context under user-id before the parent query runs.
        ThreadContext.setExtAttr("user-id", userId);
        String domainId = null;
        // CollectionUtils.isNotEmpty is false for a null or empty list, and domainId then stays
        // null. When several ids are given, only the first is used: for example, [d1, d2] gives
        // d1.
        if (CollectionUtils.isNotEmpty(childNodes.getDomainId())) {
            domainId = childNodes.getDomainId().get(0);
        }
        // resIds, nodeTypes and viewType are taken from the request body as given, and the
        // business method takes domainId second.
        return topoNodeRelationQueryBusiness.queryNodeParents(childNodes.getResIds(), domainId, childNodes.getNodeTypes(),
                childNodes.getViewType());
    }

    @Override
    public List<CreateNodeResultVo> createNodes(HttpContext context, String viewType, List<NodeForCreateVo> nodes)
            throws ServiceException {
        // An empty log list is passed, so this path supplies no per-node log records, unlike the
        // other delegate's createNodes.
        return topoNodeCreateBusiness.createNodes(context, viewType, nodes, Collections.emptyList());
    }
}
