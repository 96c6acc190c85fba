/*
 * Answers two cross-domain link queries under /unitopo/v1/crossdomain-links. POST /action/query
 * turns a CrossDomainLinkDetailQuery into a TopoCrossDomainLinkResult. POST /query/oduk-usage
 * turns a single SingleInterDomainLinkInfo into a list of OdukChannelUsage entries. Both bodies
 * are required and validated in depth via @Valid, and both calls pass unchanged to the same
 * injected delegate.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceCrossdomainDelegate;
import com.huawei.sdno.unitoposervice.model.CrossDomainLinkDetailQuery;
import com.huawei.sdno.unitoposervice.model.OdukChannelUsage;
import com.huawei.sdno.unitoposervice.model.SingleInterDomainLinkInfo;
import com.huawei.sdno.unitoposervice.model.TopoCrossDomainLinkResult;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * CrossDomain Link Microservice CPI
 *
 */
@Service("com.huawei.sdno.unitoposervice.service.UniTopoServiceCrossdomain")
@Path("/unitopo/v1/crossdomain-links")
@Target("UniTopoServiceCrossdomain")
public class UniTopoServiceCrossdomain
{

    /**
     * Injected by Spring; both endpoints share it, and it is the class's only state.
     */
    @Autowired
    private UniTopoServiceCrossdomainDelegate delegate;

    /**
     * Get CrossDomain Link Info
     * 
     * @param detailQuery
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
            CrossDomainLinkDetailQuery detailQuery)
            throws ServiceException
    {
        // The subpath and result type match the /svc/unitopo/v1/crossdomain-links endpoint, but
        // the body here is bound to CrossDomainLinkDetailQuery rather than CrossDomainLinkQuery.
        return delegate.getCrossDomainLinks(context, detailQuery);
    }

    /**
     * 根据ODUk跨域链路信息，查询两侧域内时隙使用情况
     * 
     * @param singleInterDomainLinkInfo
     *            查询条件
     * @return
     */
    @POST
    @Path("/query/oduk-usage")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    public List<OdukChannelUsage> queryOdukUsage(
            HttpContext context,
            @NotNull
            @Valid
            SingleInterDomainLinkInfo singleInterDomainLinkInfo)
            throws ServiceException
    {
        // Returns a list rather than a wrapper object, so the JSON response is an array of usage
        // entries. An empty list is passed through as returned.
        return delegate.queryOdukUsage(context, singleInterDomainLinkInfo);
    }
}
