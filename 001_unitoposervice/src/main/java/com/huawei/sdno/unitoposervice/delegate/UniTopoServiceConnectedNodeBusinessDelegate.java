/*
 * Declares one query that takes a ConnectedNodeQueryCondition and answers with a single
 * TopoNodeMO, so the attached nodes and their neighbours share one result object.
 */
package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.ConnectedNodeQueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoNodeMO;

/**
 * Failures are thrown as ServiceException.
 */
public interface UniTopoServiceConnectedNodeBusinessDelegate {
    /**
     * 获取视图的挂接节点信息，及本视图、下层视图中与挂接节点相连的节点信息
     *
     * @param context   http上下文
     * @param condition 查询条件
     * @return 节点信息
     */
    TopoNodeMO queryConnectedNodes(HttpContext context, ConnectedNodeQueryCondition condition)
        throws ServiceException;
}
