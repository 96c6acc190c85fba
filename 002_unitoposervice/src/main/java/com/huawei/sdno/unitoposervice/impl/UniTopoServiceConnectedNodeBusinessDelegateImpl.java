/*
 * Queries which upper-layer topology nodes a port connects to. It passes the caller's condition to
 * TopoConnectedNodeQueryBusiness and returns the resulting TopoNodeMO as is.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.v2.toponode.TopoConnectedNodeQueryBusiness;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceConnectedNodeBusinessDelegate;
import com.huawei.sdno.unitoposervice.model.ConnectedNodeQueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoNodeMO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 端口到上层拓扑节点的路径查询类
 *
 */
@Component("uniTopoServiceConnectedNodeBusinessDelegateImpl")
public class UniTopoServiceConnectedNodeBusinessDelegateImpl implements UniTopoServiceConnectedNodeBusinessDelegate {

    @Autowired
    private TopoConnectedNodeQueryBusiness connectedNodeQueryBusiness;

    /**
     * 查询端口到上层拓扑节点的映射信息
     * <p>查询端口到上层拓扑节点的映射信息</p>
     *
     * @param context   HttpContext
     * @param condition 查询条件
     * @return 端口到上层拓扑节点的映射信息
     * @throws ServiceException
     */
    @Override
    public TopoNodeMO queryConnectedNodes(HttpContext context, ConnectedNodeQueryCondition condition) throws ServiceException {
        // The HTTP context stops here, because the business call receives only the condition. A
        // ServiceException thrown by that call propagates to the caller unchanged.
        return connectedNodeQueryBusiness.queryConnectedNodes(condition);
    }
}
