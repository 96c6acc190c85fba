/*
 * Serves the left-side topology tree. queryLeftTreeNodes picks a view-specific DAO from the
 * factory, then either searches nodes by name or lists them by parent relation. It fetches a
 * separate total count, converts POs to MOs and wraps them with the request's paging fields.
 * queryParentNodeList returns the ancestor nodes between a child and a parent. Both relation-based
 * paths mark nodes that have children before conversion.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.converter.LeftTreeConverter;
import com.huawei.sdno.unitoposervice.business.v2.converter.ModelUtils;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.LeftTreeNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoLeftTreeNodeQueryCondition;
import com.huawei.sdno.unitoposervice.model.LeftTreeNodeMO;
import com.huawei.sdno.unitoposervice.model.LeftTreeNodeResult;
import com.huawei.sdno.unitoposervice.model.LeftTreeQueryCondition;

import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 左侧树核心业务
 */
@Component
public class TopoNodeTreeBusiness {

    @Autowired
    private UniTopoViewDaoFactory daoFactory;

    @Autowired
    private LeftTreeConverter leftTreeConverter;

    /**
     * 查询左侧树的节点list
     *
     * @param condition 查询条件
     * @param userGroupIds 用户组id集合
     * @return 查询到的左侧树节点列表
     */
    public LeftTreeNodeResult queryLeftTreeNodes(LeftTreeQueryCondition condition, List<String> userGroupIds)
            throws ServiceException {
        // A missing view type falls back to the network view.
        TopoViewEnum topoViewEnum = getValidViewType(condition);
        UniTopoViewAbstractrDao viewDao = daoFactory.build(topoViewEnum);
        TopoLeftTreeNodeQueryCondition conditionDo = new TopoLeftTreeNodeQueryCondition(condition, userGroupIds);
        // Name search results are not passed through updateHasChilds, so their hasSubNodes flag
        // stays as loaded; only the relation listing marks container nodes.
        if (StringUtils.isNotEmpty(conditionDo.getName())) {
            List<LeftTreeNodePO> leftTreeNodeDoList = viewDao.queryLeftTreeNodesByName(conditionDo);
            long totalCount = viewDao.queryLeftTreeNodeCountByNameType(conditionDo);
            List<LeftTreeNodeMO> leftTreeNodes = leftTreeConverter.batchConvert(leftTreeNodeDoList, topoViewEnum);
            // The count comes from its own query and is narrowed to int for the result.
            return toResult(condition, leftTreeNodes, (int) totalCount);
        } else {
            List<LeftTreeNodePO> leftTreeNodeDoList = viewDao.queryLeftTreeNodesByRelation(conditionDo);
            long totalCount = viewDao.queryLeftTreeNodeCount(conditionDo);
            updateHasChilds(viewDao, leftTreeNodeDoList);
            List<LeftTreeNodeMO> leftTreeNodes = leftTreeConverter.batchConvert(leftTreeNodeDoList, topoViewEnum);
            return toResult(condition, leftTreeNodes, (int) totalCount);
        }
    }

    /**
     * The view type string goes straight to the factory, so no network default applies here. The
     * total is just the number of nodes returned, and no paging or request id fields are set.
     */
    public LeftTreeNodeResult queryParentNodeList(String childId, String parentId, String viewType)
            throws ServiceException {
        UniTopoViewAbstractrDao viewDao = daoFactory.build(viewType);
        List<String> ancestors = viewDao.queryAncestorIDByChildWhithChild(childId, parentId);
        List<LeftTreeNodePO> nodes = viewDao.queryLeftTreeNodesByResIdsInSequence(ancestors);
        updateHasChilds(viewDao, nodes);
        List<LeftTreeNodeMO> leftTreeNodes = leftTreeConverter.batchConvert(nodes);
        LeftTreeNodeResult result = new LeftTreeNodeResult();
        result.setNodes(leftTreeNodes);
        result.setTotalNum(leftTreeNodes.size());
        return result;
    }

    private TopoViewEnum getValidViewType(LeftTreeQueryCondition condition) {
        if (StringUtils.isEmpty(condition.getViewType())) {
            // 未指定视图类型时默认网络视图
            return TopoViewEnum.NETWORK;
        }
        return TopoViewEnum.load(condition.getViewType());
    }

    /**
     * Uses one DAO query for all ids instead of one per node. It mutates the POs in place, so it
     * must run before batchConvert to reach the MOs. An empty list returns early without querying.
     */
    private void updateHasChilds(UniTopoViewAbstractrDao viewDao, List<LeftTreeNodePO> leftTreeNodeDoList)
            throws ServiceException {
        if (CollectionUtils.isEmpty(leftTreeNodeDoList)) {
            return;
        }

        Set<String> resIds = ModelUtils.getResIds(leftTreeNodeDoList);
        List<String> nodesHasChilds = viewDao.queryLeftTreeContainerNode(resIds);

        // Membership is checked against a List, so each node costs a linear scan of the container
        // ids.
        leftTreeNodeDoList.parallelStream()
            .filter(node -> nodesHasChilds.contains(node.getResId()))
            .forEach(node -> node.setHasSubNodes(true));
    }

    private LeftTreeNodeResult toResult(LeftTreeQueryCondition condition, List<LeftTreeNodeMO> leftTreeNodes,
        int totalCount) {
        // Echoes the request's UUID, page number and page size so the caller can match the page to
        // its request.
        LeftTreeNodeResult result = new LeftTreeNodeResult();
        result.setTotalNum(totalCount);
        result.setNodes(leftTreeNodes);
        result.setRequestUUid(condition.getRequestUUid());
        result.setPageNum(condition.getPageNum());
        result.setPageSize(condition.getPageSize());
        return result;
    }
}
