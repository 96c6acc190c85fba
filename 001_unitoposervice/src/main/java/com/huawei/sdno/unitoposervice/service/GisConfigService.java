/*
 * Maps four HTTP verbs on /unitopo/v1/gisconfig to reading, updating, creating and deleting GIS
 * settings, each passed unchanged to the injected delegate. Reads and deletes pick the entry by
 * the gisType query parameter, while updates and creates carry a full GisInfo body. All four share
 * one path and differ only by verb.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.DEL;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.PUT;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.GisConfigServiceDelegate;
import com.huawei.sdno.unitoposervice.model.GisInfo;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.huawei.sdno.unitoposervice.service.GisConfigService")
@Path("/unitopo/v1/gisconfig")
@Target("GisConfigService")
public class GisConfigService {
    @Autowired
    private GisConfigServiceDelegate delegate;

    /**
     * Both query parameters are declared required: gisType must be 1 to 32 characters, and isBrief
     * is a Boolean whose effect on the reply is decided by the delegate.
     */
    @GET
    @Consumes("application/json")
    @Produces("application/json")
    public GisInfo getGisInfo(HttpContext context,
            @Size(max = 32, min = 1) @NotNull @QueryParam("gisType") String gisType,
            @NotNull @QueryParam("isBrief") Boolean isBrief) throws ServiceException {
        return delegate.getGisInfo(context, gisType, isBrief);
    }

    /**
     * PUT and POST take the same GisInfo body, so the verb alone decides whether the delegate
     * updates or creates.
     */
    @PUT
    @Consumes("application/json")
    @Produces("application/json")
    public void updateGisInfo(HttpContext context, @Valid @NotNull GisInfo gisInfo) throws ServiceException {
        delegate.updateGisInfo(context, gisInfo);
    }

    @POST
    @Consumes("application/json")
    @Produces("application/json")
    public void createGisInfo(HttpContext context, @Valid @NotNull GisInfo gisInfo) throws ServiceException {
        delegate.createGisInfo(context, gisInfo);
    }

    /**
     * DEL identifies the entry only by gisType, with no body.
     */
    @DEL
    @Consumes("application/json")
    @Produces("application/json")
    public void deleteGisInfo(HttpContext context,
            @Size(max = 32, min = 1) @NotNull @QueryParam("gisType") String gisType) throws ServiceException {
        delegate.deleteGisInfo(context, gisType);
    }
}
