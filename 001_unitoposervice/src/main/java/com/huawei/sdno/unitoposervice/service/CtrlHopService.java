/*
 * Serves GET /unitopo/v1/ctrlhop/{ctrlId}, passing the controller id to the injected delegate and
 * returning the HopUrlWrapper it builds.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.CtrlHopServiceDelegate;
import com.huawei.sdno.unitoposervice.model.HopUrlWrapper;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.huawei.sdno.unitoposervice.service.CtrlHopService")
@Path("/unitopo/v1/ctrlhop")
@Target("CtrlHopService")
public class CtrlHopService {
    @Autowired
    private CtrlHopServiceDelegate delegate;

    /**
     * ctrlId is declared as 1 to 32 decimal digits only, so 12345 fits while a negative number or
     * a hyphenated id does not. Because it stays a String, the pattern also allows digit strings
     * longer than a long can hold.
     */
    @GET
    @Path("/{ctrlId}")
    @Consumes("application/json")
    @Produces("application/json")
    public HopUrlWrapper getCtrlHopUrl(HttpContext context,
            @Size(max = 32, min = 1) @Pattern(regexp = "[0-9]{1,32}") @NotNull @PathParam("ctrlId") String ctrlId)
            throws ServiceException {
        return delegate.getCtrlHopUrl(context, ctrlId);
    }
}
