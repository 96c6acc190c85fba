/*
 * Serves node requests for the topology views: creation, deletion, move, duplication,
 * modification, coordinate saving, and the node, detail, child and parent queries, each forwarded
 * to a dedicated business bean. Calls that act for a user first turn the HttpContext into a user
 * id and that user's group ids, which the business layer receives alongside the request. After a
 * create, delete, move or duplicate returns, the affected view is marked as needing a network-wide
 * sync through the relation business. Modify and save set no such mark. No per-request state is
 * kept in fields.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.netmatrix.unicbb.util.thread.context.ThreadContext;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.netrelation.NetRelationBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toponode.AbstractTopoNodeSaveBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toponode.TopoNodeBusinessFactory;
import com.huawei.sdno.unitoposervice.business.v2.toponode.TopoNodeCreateBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toponode.TopoNodeDetailQueryBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toponode.TopoNodeDuplicateBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toponode.TopoNodeModifyBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toponode.TopoNodeMoveBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toponode.TopoNodeQueryBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toponode.TopoNodeRelationQueryBusiness;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceNodeBusinessDelegate;
import com.huawei.sdno.unitoposervice.model.ActionInfo;
import com.huawei.sdno.unitoposervice.model.BaseInfo;
import com.huawei.sdno.unitoposervice.model.CreateNodeResultVo;
import com.huawei.sdno.unitoposervice.model.NeMo;
import com.huawei.sdno.unitoposervice.model.NeProductNameUnderFdMO;
import com.huawei.sdno.unitoposervice.model.NodeForCreateVo;
import com.huawei.sdno.unitoposervice.model.QueryCondition;
import com.huawei.sdno.unitoposervice.model.RelationQueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoNodeChildsVos;
import com.huawei.sdno.unitoposervice.model.TopoNodeCoordinates;
import com.huawei.sdno.unitoposervice.model.TopoNodeMO;
import com.huawei.sdno.unitoposervice.model.TopoNodeParentsVos;
import com.huawei.sdno.unitoposervice.securitylog.model.TopoNodeForLog;
import com.huawei.sdno.unitoposervice.securitylog.model.TopoNodeModifyForLog;
import com.huawei.sdno.unitoposervice.securitylog.model.TopoNodeSaveForLog;
import com.huawei.sdno.unitoposervice.util.CommonUtil;
import com.huawei.sdno.unitoposervice.util.UserGroup;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The delegate of node server.
 *
 */
@Component
public class UniTopoServiceNodeBusinessDelegateImpl implements UniTopoServiceNodeBusinessDelegate {
    @Autowired
    private TopoNodeQueryBusiness topoNodeQueryBusiness;

    @Autowired
    private TopoNodeDuplicateBusiness topoNodeDuplicateBusiness;

    @Autowired
    private TopoNodeCreateBusiness topoNodeCreateBusiness;

    @Autowired
    private TopoNodeModifyBusiness topoNodeModifyBusiness;

    @Autowired
    private TopoNodeMoveBusiness topoNodeMoveBusiness;

    @Autowired
    private TopoNodeDetailQueryBusiness topoNodeDetailQueryBusiness;

    /**
     * Chooses the save strategy for a coordinate type in saveNodes.
     */
    @Autowired
    private TopoNodeBusinessFactory factory;

    @Autowired
    private TopoNodeRelationQueryBusiness topoNodeRelationQueryBusiness;

    @Autowired
    private NetRelationBusiness netRelationBusiness;

    /**
     * Builds view DAOs by view enum; duplicateNodes uses it to look up nodes in the CONTROLLER
     * view.
     */
    @Autowired
    private UniTopoViewDaoFactory viewDaoFactory;

    @Override
    public CreateNodeResultVo createNode(HttpContext context, String viewType, NodeForCreateVo node)
            throws ServiceException {
        // A security-log record is built from the request node and passed into the create call
        // with it.
        TopoNodeForLog log = new TopoNodeForLog(node);
        CreateNodeResultVo siteVo = topoNodeCreateBusiness.createNode(context, node, viewType, log);
        // The sync mark is set only after creation returns: if createNode throws, this line is
        // skipped and no mark is set. TopoViewEnum.load turns the view type string into the enum.
        setSiteSyncFlag(TopoViewEnum.load(viewType));
        return siteVo;
    }

    @Override
    public List<CreateNodeResultVo> createNodes(HttpContext context, String viewType, List<NodeForCreateVo> nodes)
            throws ServiceException {
        // One log record is built per requested node, in the same order as nodes, so the two lists
        // line up by index.
        List<TopoNodeForLog> logs = nodes.stream().map(TopoNodeForLog::new).collect(Collectors.toList());
        List<CreateNodeResultVo> newNodes = topoNodeCreateBusiness.createNodes(context, viewType, nodes, logs);
        setSiteSyncFlag(TopoViewEnum.load(viewType));
        return newNodes;
    }

    @Override
    public void deleteNode(HttpContext context, String nodeId, String viewType) throws ServiceException {
        // The user id from the request context yields the user group ids, which the delete
        // business receives along with the node id.
        String userId = CommonUtil.getUserId(context);
        List<String> userGroupIds = UserGroup.getUserGroupIds(userId);
        // The log record is built from the node id alone.
        TopoNodeForLog log = TopoNodeForLog.buildByNodeId(nodeId);
        topoNodeModifyBusiness.deleteNode(context, nodeId, viewType, userGroupIds, log);
        setSiteSyncFlag(TopoViewEnum.load(viewType));
    }

    @Override
    public void moveNodes(HttpContext context, ActionInfo actionInfo) throws ServiceException {
        topoNodeMoveBusiness.moveNodes(context, actionInfo);
        // The view to mark is read from the action info after the move has completed.
        setSiteSyncFlag(TopoViewEnum.load(actionInfo.getViewType()));
    }

    @Override
    public TopoNodeMO queryNodes(HttpContext context, QueryCondition condition) throws ServiceException {
        String userId = CommonUtil.getUserId(context);
        // The user id is also placed in the thread context under the key user-id before the query
        // runs.
        ThreadContext.setExtAttr("user-id", userId);
        List<String> userGroupIds = UserGroup.getUserGroupIds(userId);
        return topoNodeQueryBusiness.getNodes(condition, userGroupIds);
    }

    @Override
    public void saveNodes(HttpContext context, TopoNodeCoordinates nodeCoordinates) throws ServiceException {
        // The save business is chosen by the enum constant name of the coordinate type, so a null
        // coordinate type throws NullPointerException here before anything is saved.
        AbstractTopoNodeSaveBusiness biz = factory.getNodeSaveBusiness(nodeCoordinates.getCoordinateType().name());
        // This variant passes a save log record. The other node delegate's saveNodesSvc instead
        // calls the one-argument saveNode, without a log record.
        TopoNodeSaveForLog topoNodeSaveForLog = new TopoNodeSaveForLog(nodeCoordinates);
        biz.saveNode(context, nodeCoordinates, topoNodeSaveForLog);
    }

    @Override
    public Boolean checkSiteInDomain(HttpContext context, String domainId) throws ServiceException {
        return false;
    }

    @Override
    public NeProductNameUnderFdMO getProductNameListByFdId(HttpContext context, String domainId,
            Boolean maxBandwidthFlag) throws ServiceException {
        return topoNodeQueryBusiness.getDomainCommonInfo(domainId, maxBandwidthFlag);
    }

    @Override
    public void duplicateNodes(HttpContext context, ActionInfo actionInfo) throws ServiceException {
        // Only the first node action's instance id is read here, and an empty action list makes
        // get(0) throw IndexOutOfBoundsException.
        String nodeId = actionInfo.getNodeActions().get(0).getInstanceId();
        UniTopoViewAbstractrDao ncdDao = viewDaoFactory.build(TopoViewEnum.CONTROLLER);
        // The node is read from the CONTROLLER view by resource id with the flag set to false. It
        // is then passed, together with the whole action info, to the duplicate business, with the
        // last two arguments null.
        UniTopoSuperNodePO nodeToNetwork = ncdDao.queryNodeByResId(nodeId, false);
        topoNodeDuplicateBusiness.duplicateNodeToNetwork(context, actionInfo, nodeToNetwork, null, null);
        // The NETWORK view is marked whatever view type the action info carries.
        setSiteSyncFlag(TopoViewEnum.NETWORK);
    }

    @Override
    public void modifyNode(HttpContext context, BaseInfo info) throws ServiceException {
        String userId = CommonUtil.getUserId(context);
        List<String> userGroupIds = UserGroup.getUserGroupIds(userId);
        // Modification passes a modify log record built from the request info, and unlike create
        // and delete it sets no sync mark afterwards.
        TopoNodeModifyForLog log = new TopoNodeModifyForLog(info);

        topoNodeModifyBusiness.modifyNode(context, info, userGroupIds, log);
    }

    @Override
    public List<NeMo> getNodeDetail(HttpContext context, String nodeIds) throws ServiceException {
        return topoNodeDetailQueryBusiness.getNodeDetail(nodeIds);
    }

    @Override
    public TopoNodeChildsVos queryNodeChilds(HttpContext context, RelationQueryCondition condition)
            throws ServiceException {
        String userId = CommonUtil.getUserId(context);
        List<String> userGroupIds = UserGroup.getUserGroupIds(userId);
        return topoNodeRelationQueryBusiness.queryNodeChilds(condition, userGroupIds);
    }

    @Override
    public TopoNodeParentsVos queryNodeParents(HttpContext context, String resIds, String nodeTypes, String domainId,
            String viewType) throws ServiceException {
        String userId = CommonUtil.getUserId(context);
        ThreadContext.setExtAttr("user-id", userId);
        // resIds arrives as one string and is turned into a list with ',' as the separator.
        List<String> resIdList = ListUtil.stringToList(resIds, ',');
        // The business method takes domainId before nodeTypes, the reverse of this method's
        // parameter order.
        return topoNodeRelationQueryBusiness.queryNodeParents(resIdList, domainId, nodeTypes, viewType);
    }

    /**
     * 设置是否需要全网同步标志
     *
     * @param topoViewEnum topo view
     */
    private void setSiteSyncFlag(TopoViewEnum topoViewEnum) {
        // Every sync mark in this class goes through here, carrying the view that the change
        // touched.
        netRelationBusiness.setNeedSync(topoViewEnum);
    }
}
