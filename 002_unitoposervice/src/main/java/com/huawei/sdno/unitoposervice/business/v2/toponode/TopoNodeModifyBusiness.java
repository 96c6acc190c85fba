/*
 * Deletes a topology node in a given view together with all its descendants and their relations.
 * deleteNode calls the transactional inner method through the Spring bean so the proxy applies. It
 * publishes the DELETE_NODES event that comes back only after that call returns, and only if the
 * node existed. modifyNode has an empty body.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.proxy.operlog.annotation.OperLogMethod;
import com.huawei.netmatrix.unicbb.util.log.LogEscaper;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetAction;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeData;
import com.huawei.sdno.unitoposervice.business.v2.services.events.SubnetChangeEvent;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.model.BaseInfo;
import com.huawei.sdno.unitoposervice.securitylog.model.TopoNodeForLog;
import com.huawei.sdno.unitoposervice.securitylog.model.TopoNodeModifyForLog;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * <拓扑节点变更业务><br>
 */
@Component
public class TopoNodeModifyBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoNodeModifyBusiness.class);

    @Autowired
    private UniTopoViewDaoFactory factory;


    /**
     * 删除节点及其关联关系
     *
     * @param context      RoaContext
     * @param nodeId       节点ID
     * @param userGroupIds userGroupIds
     * @param viewType     拓扑图类型
     * @param log 操作日志
     * @throws ServiceException ServiceException
     */
    @OperLogMethod(sourceClass = TopoNodeForLog.class)
    public void deleteNode(HttpContext context, String nodeId, String viewType, List<String> userGroupIds,
        TopoNodeForLog log) throws ServiceException {
        // Line feeds in the request text are escaped, so one request stays on one log line.
        LOGGER.info("Request info:{}", LogEscaper.escapeLineFeed(log.toString()));
        Optional<SubnetChangeEvent> eventOp = SpringContextUtil.getBean(TopoNodeModifyBusiness.class)
            .deleteNodeInner(nodeId, viewType);
        // An unknown id gives an empty Optional, so the call ends quietly with no event and no
        // error.
        eventOp.ifPresent(event -> {
            SpringContextUtil.getApplicationContext().publishEvent(event);
        });
    }

    /**
     * 更新节点数据（当前为空操作）
     *
     * @param context  上下文
     * @param info     更新内容
     * @param userGroupIds 用户权限
     * @param log 日志
     * @throws ServiceException ServiceException
     */
    @OperLogMethod(sourceClass = TopoNodeModifyForLog.class)
    public void modifyNode(HttpContext context, BaseInfo info, List<String> userGroupIds, TopoNodeModifyForLog log)
        throws ServiceException {
    }

    /**
     * 删除节点及其关联关系
     *
     * @param nodeId                资源ID
     * @param viewType              拓扑图类型
     * @return 子网删除事件，节点不存在时为空
     * @throws ServiceException ServiceException
     */
    @Transactional(rollbackFor = Exception.class)
    public Optional<SubnetChangeEvent> deleteNodeInner(String nodeId, String viewType)
        throws ServiceException {
        // The DAO is chosen by the view-type string, so the lookups and deletes below affect only
        // that view.
        UniTopoViewAbstractrDao dao = factory.build(viewType);
        // Returns an empty Optional instead of throwing when the node is absent.
        Optional<UniTopoSuperNodePO> node = dao.queryNodeByResIdWithoutThrow(nodeId);
        if (node.isPresent()) {
            // The stored resource id is used for every query. The event below carries the caller's
            // nodeId.
            String resId = node.get().getInvObjResId();
            // The parent id and the descendant relations are read before the delete, because
            // afterwards they are gone but the event still needs them.
            Optional<String> parentOp = dao.queryOpParentIDByChild(resId);
            List<UniTopoNodeRelationPO> relationPOS = dao.queryDescendantRelationsByParent(resId);
            deleteNodes(dao, resId);
            // The event carries "0" as the parent id when the node has no parent.
            String parentResId = parentOp.orElse("0");
            return Optional.of(pubDeleteChildEvent(viewType, parentResId, nodeId, relationPOS));
        }
        return Optional.empty();
    }

    /**
     * Packs the removed node, its former parent and the relations that were under it into a
     * DELETE_NODES event for the view parsed from the string.
     */
    private SubnetChangeEvent pubDeleteChildEvent(String viewType, String parentSubnet, String nodeId,
        List<UniTopoNodeRelationPO> relationPOS) {
        SubnetChangeData changeData = new SubnetChangeData();
        changeData.setParentSubnetId(parentSubnet);
        changeData.setNodeIds(Collections.singletonList(nodeId));
        changeData.setRelations(relationPOS);
        changeData.setAction(SubnetAction.DELETE_NODES);
        changeData.setViewType(TopoViewEnum.load(viewType));
        return new SubnetChangeEvent(changeData);
    }

    private void deleteNodes(UniTopoViewAbstractrDao dao, String resId) throws ServiceException {
        // The descendants list gets the node's own id appended, so the DAO must return a
        // modifiable list.
        List<String> resIds = dao.queryDescendantsByParent(resId);
        resIds.add(resId);
        // 删除所属节点
        dao.deleteNodesByResId(resIds);
        // 删除关系
        dao.deleteRelationsByParentResId(resIds);
        // Relations are removed in two steps. Deleting by parent id removes every relation whose
        // parent is in the set, which covers all links below the node. Deleting by child id then
        // removes only the link from the node up to its parent. For example, deleting S with child
        // A removes S to A by parent, and P to S by child.
        dao.deleteRelationsByChildResId(Collections.singletonList(resId));

    }
}
