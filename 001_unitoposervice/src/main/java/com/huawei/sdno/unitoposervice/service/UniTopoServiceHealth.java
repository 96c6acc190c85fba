/*
 * Provides two internal operational endpoints under /svc/unitopo/v1. POST /action/checkforupgrade
 * returns a TaskInfo from the delegate. GET /healthcheck runs a check in the mode given by an
 * optional query parameter.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceHealthDelegate;
import com.huawei.sdno.unitoposervice.model.TaskInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Health microservice interface
 *
 */
@Service("com.huawei.sdno.unitoposervice.service.UniTopoServiceHealth")
@Path("/svc/unitopo/v1")
@Target("UniTopoServiceHealth")
public class UniTopoServiceHealth
{

    /**
     * Injected by Spring; both endpoints call it directly.
     */
    @Autowired
    private UniTopoServiceHealthDelegate delegate;

    /**
     * 升级检测
     * 
     * @return
     */
    @POST
    @Path("/action/checkforupgrade")
    public TaskInfo checkTaskCount(HttpContext context)
            throws ServiceException
    {
        // Takes no body and declares neither @Consumes nor @Produces, so only the context reaches
        // the delegate.
        return delegate.checkTaskCount(context);
    }

    /**
     * 健康检查
     * 
     * @param mode
     *            检查模式
     */
    @GET
    @Path("/healthcheck")
    public void healthCheck(HttpContext context, @QueryParam("mode") String mode)
            throws ServiceException
    {
        // mode carries no constraint, so it may be null or any string when it is passed on. The
        // method returns void, so a failing check can surface only as a thrown exception.
        delegate.healthCheck(context, mode);
    }
}
