/*
 * Exposes a POST endpoint at /unitopo/v1/toponode/coordinate/action/auto-adjust that hands a view
 * type and a node coordinate body to the injected delegate. The class adds no logic of its own, so
 * all adjustment work and any ServiceException come from the delegate.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.CoordinateAdjustServiceDelegate;
import com.huawei.sdno.unitoposervice.model.ResCoordinate;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.huawei.sdno.unitoposervice.service.CoordinateAdjustService")
@Path("/unitopo/v1/toponode/coordinate/action/auto-adjust")
@Target("CoordinateAdjustService")
public class CoordinateAdjustService {
    @Autowired
    private CoordinateAdjustServiceDelegate delegate;

    /**
     * The constraints are declared on the parameters: viewType must be one of four view names and
     * not null, and nodeCoordinate must be present with its own fields valid. The method returns
     * void, so the response has no body.
     */
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    public void adjustCoordinate(HttpContext context,
            @Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK") @NotNull @QueryParam("viewType") String viewType,
            @Valid @NotNull ResCoordinate nodeCoordinate) throws ServiceException {
        delegate.adjustCoordinate(context, viewType, nodeCoordinate);
    }
}
