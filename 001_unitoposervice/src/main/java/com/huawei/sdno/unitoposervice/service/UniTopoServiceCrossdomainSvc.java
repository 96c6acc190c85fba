/*
 * Provides the internal cross-domain link operations under /svc/unitopo/v1/crossdomain-links. POST
 * /action/query maps a required, validated CrossDomainLinkQuery to a TopoCrossDomainLinkResult.
 * POST /bwusage/check-threshold runs a bandwidth-usage threshold check from the context alone.
 * Both defer entirely to one injected delegate.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceCrossdomainSvcDelegate;
import com.huawei.sdno.unitoposervice.model.CrossDomainLinkQuery;
import com.huawei.sdno.unitoposervice.model.TopoCrossDomainLinkResult;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * CrossDomain Link Microservice Internal
 *
 */
@Service("com.huawei.sdno.unitoposervice.service.UniTopoServiceCrossdomainSvc")
@Path("/svc/unitopo/v1/crossdomain-links")
@Target("UniTopoServiceCrossdomainSvc")
public class UniTopoServiceCrossdomainSvc
{

    /**
     * Injected by Spring; the two endpoints share it and nothing else.
     */
    @Autowired
    private UniTopoServiceCrossdomainSvcDelegate delegate;

    /**
     * Get CrossDomain Link Info
     * 
     * @param linkQuery
     *            查询条件
     * @return
     */
    @POST
    @Path("/action/query")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    public TopoCrossDomainLinkResult getCrossDomainLinks(
            HttpContext context,
            @NotNull
            @Valid
            CrossDomainLinkQuery linkQuery)
            throws ServiceException
    {
        // Takes CrossDomainLinkQuery as its body, whereas the /unitopo/v1 endpoint with the same
        // subpath takes CrossDomainLinkDetailQuery.
        return delegate.getCrossDomainLinks(context, linkQuery);
    }

    /**
     * 带宽使用率阈值检测
     */
    @POST
    @Path("/bwusage/check-threshold")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    public void checkBandwidthUsage(HttpContext context)
            throws ServiceException
    {
        // Reads no input beyond the context and returns nothing. Since there is no return value, a
        // failed check can reach the caller only as the ServiceException the delegate throws.
        delegate.checkBandwidthUsage(context);
    }
}
