/*
 * Exposes a single node-scope query: a POST to /unitopo/v1/toponode-scope/action/query whose JSON
 * condition goes unchanged to the injected delegate, and whose ScopeQueryResult is returned as is.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceScopeDelegate;
import com.huawei.sdno.unitoposervice.model.ScopeQueryCondition;
import com.huawei.sdno.unitoposervice.model.ScopeQueryResult;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 节点范围查询
 *
 */
@Service("com.huawei.sdno.unitoposervice.service.UniTopoServiceScope")
@Path("/unitopo/v1/toponode-scope/action/query")
@Target(value = "UniTopoServiceScope")
public class UniTopoServiceScope {

    /**
     * Injected by Spring; it is the sole collaborator of this class.
     */
    @Autowired
    private UniTopoServiceScopeDelegate delegate;

    /**
     * 节点范围查询
     *
     * @param context 上下文
     * @param condition 查询条件
     * @return ScopeQueryResult
     * @throws ServiceException
     */
    @POST
    @Consumes("application/json")
    public ScopeQueryResult queryScope(HttpContext context,
        @Valid @NotNull ScopeQueryCondition condition) throws ServiceException {
        // The handler declares no @Path of its own, so it answers on the class path itself; the
        // body must be present, and @Valid extends checking into ScopeQueryCondition.
        return delegate.queryScope(context, condition);
    }

}
