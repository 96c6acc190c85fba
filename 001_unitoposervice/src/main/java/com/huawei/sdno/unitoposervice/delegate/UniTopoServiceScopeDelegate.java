/*
 * Declares one scope query: a ScopeQueryCondition goes in with the HTTP context, and a
 * ScopeQueryResult comes back.
 */
package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.ScopeQueryCondition;
import com.huawei.sdno.unitoposervice.model.ScopeQueryResult;

/**
 * Problems are signalled by ServiceException instead of a status value in the result.
 */
public interface UniTopoServiceScopeDelegate {
    /**
     * 方法说明：查询工程关联的同层和相邻层视图信息,拓扑规划页面
     *
     * @param context  上下文
     * @param scopeCond    查询条件
     */
    ScopeQueryResult queryScope(HttpContext context, ScopeQueryCondition scopeCond)
        throws ServiceException;

}
