/*
 * Exposes site management over HTTP under /unitopo/v1/site. The operations are creating,
 * importing, querying, reading, modifying and deleting sites, attaching and detaching network
 * elements, and reading or saving element coordinates inside a site. Each handler declares Bean
 * Validation constraints on its inputs. It then passes the HttpContext and its arguments unchanged
 * to the injected delegate and returns whatever the delegate returns. The class keeps no state
 * besides that delegate reference.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.DEL;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.PUT;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceSiteBusinessDelegate;
import com.huawei.sdno.unitoposervice.model.BaseQueryCondition;
import com.huawei.sdno.unitoposervice.model.SiteBatchImportResultVo;
import com.huawei.sdno.unitoposervice.model.SiteCreateResultVo;
import com.huawei.sdno.unitoposervice.model.SiteCreateVo;
import com.huawei.sdno.unitoposervice.model.SiteNeQueryResultMo;
import com.huawei.sdno.unitoposervice.model.SiteNeVo;
import com.huawei.sdno.unitoposervice.model.SiteQueryCondition;
import com.huawei.sdno.unitoposervice.model.SiteQueryResultMo;
import com.huawei.sdno.unitoposervice.model.SiteUpdateVo;
import com.huawei.sdno.unitoposervice.model.SiteVo;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.huawei.sdno.unitoposervice.service.UniTopoServiceSiteBusiness")
@Path("/unitopo/v1/site")
@Target("UniTopoServiceSiteBusiness")
public class UniTopoServiceSiteBusiness {
    /**
     * Spring injects this delegate. Every handler calls it, so it must be wired before any request
     * arrives.
     */
    @Autowired
    private UniTopoServiceSiteBusinessDelegate delegate;

    @POST
    @Consumes("application/json")
    @Produces("application/json")
    public SiteCreateResultVo createSite(HttpContext context,
        @NotNull @QueryParam("isSingleNeSite") Boolean isSingleNeSite,
        @Valid @NotNull SiteCreateVo site) throws ServiceException {
        return this.delegate.createSite(context, isSingleNeSite, site);
    }

    /**
     * Takes no typed body or parameters. The delegate receives only the HttpContext, so reading
     * the import payload happens there.
     */
    @POST
    @Path("/action/import")
    @Consumes("application/json")
    public SiteBatchImportResultVo importSite(HttpContext context) throws ServiceException {
        return this.delegate.importSite(context);
    }

    /**
     * Querying uses POST under /action/query, so the filter condition travels as a JSON body
     * rather than as query parameters.
     */
    @POST
    @Path("/action/query")
    @Consumes("application/json")
    @Produces("application/json")
    public SiteQueryResultMo querySites(HttpContext context,
        @Valid @NotNull SiteQueryCondition condition) throws ServiceException {
        return this.delegate.querySites(context, condition);
    }

    /**
     * Looks up candidate network elements using the broader BaseQueryCondition rather than
     * SiteQueryCondition. The result type is the same one that getInnerCoordinates returns.
     */
    @POST
    @Path("/action/querycandidatenes")
    @Consumes("application/json")
    @Produces("application/json")
    public SiteNeQueryResultMo queryNes(HttpContext context,
        @Valid @NotNull BaseQueryCondition condition) throws ServiceException {
        return this.delegate.queryNes(context, condition);
    }

    @GET
    @Path("/{siteId}")
    @Consumes("application/json")
    @Produces("application/json")
    public SiteVo getSite(HttpContext context, @Size(max = 36,min = 1) @NotNull @PathParam("siteId") String siteId) throws ServiceException {
        return this.delegate.getSite(context, siteId);
    }

    /**
     * Returns nothing, so a caller learns of success only by the absence of a ServiceException.
     * The path id and the body are validated separately.
     */
    @PUT
    @Path("/{siteId}")
    @Consumes("application/json")
    public void modifySite(HttpContext context, @Size(max = 36,min = 1)@NotNull @PathParam("siteId") String siteId,
        @Valid @NotNull SiteUpdateVo site) throws ServiceException {
        this.delegate.modifySite(context, siteId, site);
    }

    /**
     * Uses the same path as getSite and modifySite but with the DEL verb, and reads no body.
     */
    @DEL
    @Path("/{siteId}")
    @Consumes("application/json")
    public void deleteSite(HttpContext context, @Size(max = 36,min = 1)@NotNull @PathParam("siteId") String siteId) throws ServiceException {
        this.delegate.deleteSite(context, siteId);
    }

    @POST
    @Path("/{siteId}/nes")
    @Consumes("application/json")
    public void addNes(HttpContext context, @Size(max = 36,min = 1)@NotNull @PathParam("siteId") String siteId,
        @Valid @NotNull List<String> neIds) throws ServiceException {
        this.delegate.addNes(context, siteId, neIds);
    }

    /**
     * Mirrors addNes on the same path with the DEL verb. The ids to detach arrive in the request
     * body, not in the URL.
     */
    @DEL
    @Path("/{siteId}/nes")
    @Consumes("application/json")
    public void removeNes(HttpContext context, @Size(max = 36,min = 1)@NotNull @PathParam("siteId") String siteId,
        @Valid @NotNull List<String> neIds) throws ServiceException {
        this.delegate.removeNes(context, siteId, neIds);
    }

    /**
     * Reads the stored coordinates of the elements inside one site, keyed by the path id.
     */
    @GET
    @Path("/{siteId}/nes/inner-coordinates")
    @Consumes("application/json")
    public SiteNeQueryResultMo getInnerCoordinates(HttpContext context, @Size(max = 36,min = 1)@NotNull @PathParam("siteId") String siteId) throws ServiceException {
        return this.delegate.getInnerCoordinates(context, siteId);
    }

    @PUT
    @Path("/{siteId}/nes/inner-coordinates")
    @Consumes("application/json")
    public void saveInnerCoordinates(HttpContext context,
        @Size(max = 36,min = 1)@NotNull @PathParam("siteId") String siteId, @Valid @NotNull List<SiteNeVo> coordinates) throws ServiceException {
        this.delegate.saveInnerCoordinates(context, siteId, coordinates);
    }
}
