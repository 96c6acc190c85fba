package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.LeftTreeNodeResult;
import com.huawei.sdno.unitoposervice.model.LeftTreeQueryCondition;

/**
 * Contract for the left-hand tree: querying nodes by condition and listing a node's parents within
 * one view.
 */
public interface UniTopoServiceNodeTreeBusinessDelegate {
    /**
     * 方法说明：查询左树节点
     *
     * @param context  上下文
     * @param query    查询条件
     */
    LeftTreeNodeResult queryLeftTreeNodes(HttpContext context, LeftTreeQueryCondition query)
        throws ServiceException;


    /**
     * 获取左树页面树结构的父节点列表
     *
     * @param context  上下文
     * @param instanceId   节点id
     * @param viewType 视图类型
     * @param parentId 父节点id
     */
    LeftTreeNodeResult queryParentNodeList(HttpContext context, String instanceId, String viewType,
        String parentId)
        throws ServiceException;
}
