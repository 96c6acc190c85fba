/*
 * Declares a single link query that turns a NetworkLinkQueryParam into a TopoViewLinkResult for
 * the caller's HTTP context.
 */
package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.NetworkLinkQueryParam;
import com.huawei.sdno.unitoposervice.model.TopoViewLinkResult;

/**
 * Failures reach the caller as ServiceException, and no result is returned.
 */
public interface LinkQueryBusinessDelegate {
    /**
     * (快照)查库拼装挂在带宽信息
     * @param context http上下文
     * @param queryParam 查询条件
     * @return 链路信息
     */
    TopoViewLinkResult getNetworkLinks(HttpContext context, NetworkLinkQueryParam queryParam)
        throws ServiceException;
}
