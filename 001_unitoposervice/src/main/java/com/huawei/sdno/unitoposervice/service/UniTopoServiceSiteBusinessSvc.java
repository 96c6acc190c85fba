/*
 * Exposes a smaller set of site operations under /svc/unitopo/v1/site: create, query, a filtered
 * element query, statistics and modify. As with the /unitopo/v1/site handlers, inputs are
 * validated declaratively and each call is forwarded unchanged. Here the target is a separate
 * delegate type, so behaviour under the two prefixes depends on two different delegates even where
 * method names match.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.PUT;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceSiteBusinessSvcDelegate;
import com.huawei.sdno.unitoposervice.model.SiteCreateResultVo;
import com.huawei.sdno.unitoposervice.model.SiteCreateVo;
import com.huawei.sdno.unitoposervice.model.SiteNeQueryResultMo;
import com.huawei.sdno.unitoposervice.model.SiteQueryCondition;
import com.huawei.sdno.unitoposervice.model.SiteQueryResultMo;
import com.huawei.sdno.unitoposervice.model.SiteStatisticsMo;
import com.huawei.sdno.unitoposervice.model.SiteUpdateVo;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.huawei.sdno.unitoposervice.service.UniTopoServiceSiteBusinessSvc")
@Path("/svc/unitopo/v1/site")
@Target("UniTopoServiceSiteBusinessSvc")
public class UniTopoServiceSiteBusinessSvc {
    @Autowired
    private UniTopoServiceSiteBusinessSvcDelegate delegate;

    /**
     * Same signature and constraints as createSite under the /unitopo/v1/site prefix, but handled
     * by this class's own delegate.
     */
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    public SiteCreateResultVo createSite(HttpContext context,
        @NotNull @QueryParam("isSingleNeSite") Boolean isSingleNeSite,
        @Valid @NotNull SiteCreateVo site) throws ServiceException {
        return this.delegate.createSite(context, isSingleNeSite, site);
    }

    @POST
    @Path("/action/query")
    @Consumes("application/json")
    @Produces("application/json")
    public SiteQueryResultMo querySites(HttpContext context,
        @Valid @NotNull SiteQueryCondition condition) throws ServiceException {
        return this.delegate.querySites(context, condition);
    }

    /**
     * Filters elements with a SiteQueryCondition rather than BaseQueryCondition, so the selection
     * is driven by site criteria.
     */
    @POST
    @Path("/nes/filtered")
    @Consumes("application/json")
    @Produces("application/json")
    public SiteNeQueryResultMo querySiteNes(HttpContext context,
        @Valid @NotNull SiteQueryCondition condition) throws ServiceException {
        return this.delegate.querySiteNes(context, condition);
    }

    @GET
    @Path("/statistics")
    @Produces("application/json")
    public SiteStatisticsMo queryStatistics(HttpContext context) throws ServiceException {
        return this.delegate.queryStatistics(context);
    }

    /**
     * The only update route under this prefix. siteId must be 1 to 36 characters long, and the
     * body is cascade-validated.
     */
    @PUT
    @Path("/{siteId}")
    @Consumes("application/json")
    public void modifySite(HttpContext context, @Size(max = 36,min = 1) @NotNull @PathParam("siteId") String siteId,
        @Valid @NotNull SiteUpdateVo site) throws ServiceException {
        this.delegate.modifySite(context, siteId, site);
    }
}
