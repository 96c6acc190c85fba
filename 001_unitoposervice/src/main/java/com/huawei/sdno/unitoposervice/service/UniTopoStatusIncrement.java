/*
 * Offers two POST triggers under /svc/unitopo/v1/increment that ask the delegate to refresh edge
 * status or node status. Neither method takes a typed body or returns data. Any payload reaches
 * the delegate only through the HttpContext, and failures surface as ServiceException.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UniTopoStatusIncrementDelegate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.huawei.sdno.unitoposervice.service.UniTopoStatusIncrement")
@Path("/svc/unitopo/v1/increment")
@Target("UniTopoStatusIncrement")
public class UniTopoStatusIncrement {
    @Autowired
    private UniTopoStatusIncrementDelegate delegate;

    /**
     * Edge and node refreshes are separate routes, so a caller can refresh one without the other.
     * This class enforces no order between them.
     */
    @POST
    @Path("/edge/status")
    @Consumes("application/json")
    @Produces("application/json")
    public void refreshEdgeStatus(HttpContext context) throws ServiceException {
        this.delegate.refreshEdgeStatus(context);
    }

    @POST
    @Path("/node/status")
    @Consumes("application/json")
    @Produces("application/json")
    public void refreshNodeStatus(HttpContext context) throws ServiceException {
        this.delegate.refreshNodeStatus(context);
    }
}
