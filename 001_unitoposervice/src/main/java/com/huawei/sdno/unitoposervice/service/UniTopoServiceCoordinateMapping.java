/*
 * Applies a coordinate translation rule. A POST to /unitopo/v1/toponode/coordinates/action/mapping
 * takes a JSON TranslateRule, requires it to be present and cascades validation into its fields.
 * The rule is then handed with the context to the delegate, and no response body is returned.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceCoordinateMappingDelegate;
import com.huawei.sdno.unitoposervice.model.TranslateRule;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Coordinate translation microservice CPI
 *
 */
@Service("com.huawei.sdno.unitoposervice.service.UniTopoServiceCoordinateMapping")
@Path("/unitopo/v1/toponode/coordinates/action/mapping")
@Target("UniTopoServiceCoordinateMapping")
public class UniTopoServiceCoordinateMapping
{

    /**
     * Injected by Spring; the single dependency.
     */
    @Autowired
    private UniTopoServiceCoordinateMappingDelegate delegate;

    /**
     * Translate Coordinate
     * 
     * @param rule
     *            坐标转换规则
     */
    @POST
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    public void translateCoordinate(
            HttpContext context,
            @NotNull
            @Valid
            TranslateRule rule)
            throws ServiceException
    {
        // Nothing here catches exceptions, so a ServiceException from the delegate propagates
        // unchanged. A successful call returns void, so the client receives no payload describing
        // the result.
        delegate.translateCoordinate(context, rule);
    }
}
