/*
 * Serves topology link queries under /unitopo/v1/link. POST /action/query returns view-level links
 * for a LinkQueryCondition, and POST /query/detail returns leaf link detail for a
 * LinkDetailCondition. GET /{domainId}/{subnetId}/{neId}/boundary-links lists the boundary links
 * for the element identified by neId. Each method forwards its inputs unchanged to a shared
 * injected delegate.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceLinkBusinessDelegate;
import com.huawei.sdno.unitoposervice.model.LinkDetailCondition;
import com.huawei.sdno.unitoposervice.model.LinkQueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoLinkResult;
import com.huawei.sdno.unitoposervice.model.TopoViewLinkResult;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.huawei.sdno.unitoposervice.service.UniTopoServiceLinkBusiness")
@Path("/unitopo/v1/link")
@Target("UniTopoServiceLinkBusiness")
public class UniTopoServiceLinkBusiness
{

    /**
     * Injected by Spring; the only state, shared by all three endpoints.
     */
    @Autowired
    private UniTopoServiceLinkBusinessDelegate delegate;

    /**
     * Get view Link Info
     *
     * @param topoLink 查询条件
     * @return
     */
    @POST
    @Path("/action/query")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public TopoViewLinkResult getViewLinks(
            HttpContext context,
            @NotNull
            @Valid
            LinkQueryCondition topoLink)
            throws ServiceException
    {
        // Both POST bodies must be present and are validated in depth through @Valid before
        // forwarding. The two POST endpoints differ only in path, condition type and result type.
        return delegate.getViewLinks(context, topoLink);
    }

    /**
     * Get leaf Link Info
     *
     * @param linkDetailCondition 查询条件
     * @return
     */
    @POST
    @Path("/query/detail")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    public TopoLinkResult getLinksDetail(
            HttpContext context,
            @NotNull
            @Valid
            LinkDetailCondition linkDetailCondition)
            throws ServiceException
    {
        // The detail query returns TopoLinkResult, the same type as the boundary-link GET, while
        // the view query above returns TopoViewLinkResult.
        return delegate.getLinksDetail(context, linkDetailCondition);
    }

    /**
     * 根据网元id获取所连接的BOUNDARY_LINK
     *
     * @return
     */
    @GET
    @Path("/{domainId}/{subnetId}/{neId}/boundary-links")
    @Produces({"application/json"})
    public TopoLinkResult getBoundaryLinksByNEId(
            HttpContext context,
            @NotNull
            @Size(max = 255, min = 1)
            @PathParam("domainId")
            String domainId,
            @NotNull
            @Size(max = 255, min = 1)
            @PathParam("subnetId")
            String subnetId,
            @NotNull
            @Size(max = 255, min = 1)
            @PathParam("neId")
            String neId)
            throws ServiceException
    {
        // Each of the three path segments must be 1 to 255 characters. So GET
        // /unitopo/v1/link/d1/s1/ne7/boundary-links reaches the delegate with domainId d1,
        // subnetId s1 and neId ne7, whereas a 256-character segment violates the declared size.
        // Being a GET, it reads no body and declares no @Consumes.
        return delegate.getBoundaryLinksByNEId(context, domainId, subnetId, neId);
    }

}
