/*
 * Offers two data-synchronization endpoints under /unitopo/v1. A POST to /action/synchronize
 * starts a sync and returns a SynchResponse, and a GET to /synchstatus/{uuid} returns a
 * SynchStatus for a given task identifier. Both forward straight to the injected delegate and keep
 * no state of their own.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceBusinessDelegate;
import com.huawei.sdno.unitoposervice.model.SynchResponse;
import com.huawei.sdno.unitoposervice.model.SynchStatus;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Synchronous microservice interface
 *
 */
@Service("com.huawei.sdno.unitoposervice.service.UniTopoServiceBusiness")
@Path("/unitopo/v1")
@Target("UniTopoServiceBusiness")
public class UniTopoServiceBusiness
{

    @Autowired
    private UniTopoServiceBusinessDelegate delegate;

    /**
     * 数据同步
     * 
     * @return
     */
    @POST
    @Path("/action/synchronize")
    @Consumes({ "application/json" })
    public SynchResponse synchData(HttpContext context)
            throws ServiceException
    {
        // The POST declares no body parameter, so only the request context reaches the delegate.
        return delegate.synchData(context);
    }

    /**
     * 同步数据查询
     * 
     * @param requestId
     *            同步任务标识
     * @return
     */
    @GET
    @Path("/synchstatus/{uuid}")
    @Consumes({ "application/json" })
    public SynchStatus getSyncTaskStatus(
            HttpContext context,
            @NotNull
            @Size(max = 36, min = 1)
            @PathParam("uuid")
            String requestId)
            throws ServiceException
    {
        // Here the identifier may be 1 to 36 characters, so a short value such as abc satisfies
        // these constraints. The /svc/unitopo/v1/sync variant instead requires exactly 36.
        return delegate.getSyncTaskStatus(context, requestId);
    }
}
