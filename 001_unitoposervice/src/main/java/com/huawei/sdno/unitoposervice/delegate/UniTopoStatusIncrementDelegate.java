package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;

/**
 * UniTopoStatusIncrement
 *
 */
public interface UniTopoStatusIncrementDelegate {
    /**
     * 查询节点状态变化
     *
     * @param context httpContext
     * @throws ServiceException 异常信息
     */
    void refreshNodeStatus(HttpContext context) throws ServiceException;

    /**
     * 查询链路状态变化
     *
     * @param context httpContext
     * @throws ServiceException 异常信息
     */
    void refreshEdgeStatus(HttpContext context) throws ServiceException;
}
