/*
 * Provides the synchronization pair on the internal /svc/unitopo/v1/sync base path. POST
 * /action/synchronize hands the request context to its own delegate and returns a SynchResponse,
 * and GET /synchstatus/{uuid} returns a SynchStatus for one task. The two endpoints share only the
 * injected delegate.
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
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceBusinessSvcDelegate;
import com.huawei.sdno.unitoposervice.model.SynchResponse;
import com.huawei.sdno.unitoposervice.model.SynchStatus;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Synchronous Data Acquisition
 *
 */
@Service("com.huawei.sdno.unitoposervice.service.UniTopoServiceBusinessSvc")
@Path("/svc/unitopo/v1/sync")
@Target("UniTopoServiceBusinessSvc")
public class UniTopoServiceBusinessSvc
{

    /**
     * Injected by Spring. Its type differs from the delegate behind /unitopo/v1, so the two
     * synchronization surfaces are wired to separate objects.
     */
    @Autowired
    private UniTopoServiceBusinessSvcDelegate delegate;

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
        // No request body is read; the delegate receives only the context.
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
            @Size(max = 36, min = 36)
            @PathParam("uuid")
            String requestId)
            throws ServiceException
    {
        // min and max are both 36, so exactly 36 characters are required, which is the length of a
        // hyphenated UUID such as 123e4567-e89b-12d3-a456-426614174000. A 35- or 37-character
        // value violates the declared constraint.
        return delegate.getSyncTaskStatus(context, requestId);
    }
}
