/*
 * Exposes link queries over REST under /svc/unitopo/v1/link. Each handler forwards its HTTP
 * context and request arguments unchanged to the injected delegate and returns whatever the
 * delegate returns. The class keeps no state besides that delegate, so calls are independent and
 * need no particular order. Four endpoints take a JSON condition body, while the boundary-link
 * endpoint takes three path segments instead. Any ServiceException raised by the delegate
 * propagates to the caller untouched.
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
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceLinkBusinessSvcDelegate;
import com.huawei.sdno.unitoposervice.model.InnerDomainLinkQueryCond;
import com.huawei.sdno.unitoposervice.model.InnerDomainLinkWithCacheQueryCond;
import com.huawei.sdno.unitoposervice.model.InnerTopoLinkResult;
import com.huawei.sdno.unitoposervice.model.LinkDetailCondition;
import com.huawei.sdno.unitoposervice.model.LinkQueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoLinkResult;
import com.huawei.sdno.unitoposervice.model.TopoViewLinkResult;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 链路业务SVC服务
 *
 */
@Service("com.huawei.sdno.unitoposervice.service.UniTopoServiceLinkBusinessSvc")
@Path("/svc/unitopo/v1/link")
@Target(value = "UniTopoServiceLinkBusinessSvc")
public class UniTopoServiceLinkBusinessSvc {

    /**
     * Injected by Spring when the bean is created; it is the only collaborator, and every handler
     * below calls through it.
     */
    @Autowired
    private UniTopoServiceLinkBusinessSvcDelegate delegate;

    /**
     * 查询拓扑链路
     *
     * @param context 上下文
     * @param topoLink 查询条件
     * @return TopoViewLinkResult
     * @throws ServiceException
     */
    @POST
    @Path("/action/query")
    @Consumes("application/json")
    @Produces("application/json")
    public TopoViewLinkResult getViewLinks(HttpContext context,
        @Valid @NotNull LinkQueryCondition topoLink) throws ServiceException {
        // Handles POST /svc/unitopo/v1/link/action/query; @NotNull declares that the body must be
        // present, and @Valid extends constraint checking into the fields of LinkQueryCondition.
        return delegate.getViewLinks(context, topoLink);
    }

    /**
     * 查询域内链路
     *
     * @param context 上下文
     * @param condition 查询条件
     * @return 域内链路
     * @throws ServiceException
     */
    @POST
    @Path("/innerdomain/action/query")
    @Consumes("application/json")
    @Produces("application/json")
    public TopoLinkResult queryInnerDomainLink(HttpContext context,
        @Valid @NotNull InnerDomainLinkQueryCond condition) throws ServiceException {
        // Handles POST .../innerdomain/action/query and returns a TopoLinkResult, unlike the cache
        // variant below, which uses its own condition type and returns InnerTopoLinkResult.
        return delegate.queryInnerDomainLink(context, condition);
    }

    /**
     * 查询域内链路
     *
     * @param context 上下文
     * @param condition 查询条件
     * @return 域内链路
     * @throws ServiceException
     */
    @POST
    @Path("/innerdomain/action/query-withcache")
    @Consumes("application/json")
    @Produces("application/json")
    public InnerTopoLinkResult queryInnerDomainLinkWithCache(HttpContext context,
        @Valid @NotNull InnerDomainLinkWithCacheQueryCond condition) throws ServiceException {
        // Handles POST .../innerdomain/action/query-withcache; any use of a cache happens inside
        // the delegate, not here.
        return delegate.queryInnerDomainLinkWithCache(context, condition);
    }

    /**
     * 查询链路详细信息
     *
     * @param context 上下文
     * @param linkDetailCondition 参数
     * @return TopoLinkResult
     * @throws ServiceException
     */
    @POST
    @Path("/query/detail")
    @Consumes("application/json")
    @Produces("application/json")
    public TopoLinkResult getLinksDetail(HttpContext context,
        @Valid @NotNull LinkDetailCondition linkDetailCondition) throws ServiceException {
        // Handles POST .../query/detail with a required LinkDetailCondition body and returns the
        // same TopoLinkResult type as the plain inner-domain query.
        return delegate.getLinksDetail(context, linkDetailCondition);
    }

    /**
     * 查询neId关联的边界链路
     *
     * @param context 上下文
     * @param domainId 域Id
     * @param subnetId 子网Id
     * @param neId 网元Id
     * @return TopoLinkResult
     * @throws ServiceException
     */
    @GET
    @Path("/{domainId}/{subnetId}/{neId}/boundary-links")
    @Produces("application/json")
    public TopoLinkResult getBoundaryLinksByNEId(HttpContext context,
        @Size(max = 255, min = 1) @PathParam("domainId") @NotNull String domainId,
        @Size(max = 255, min = 1) @PathParam("subnetId") @NotNull String subnetId,
        @Size(max = 255, min = 1) @PathParam("neId") @NotNull String neId) throws ServiceException {
        // Handles GET /svc/unitopo/v1/link/{domainId}/{subnetId}/{neId}/boundary-links; each
        // segment is declared non-null and 1 to 255 characters long, so a request to
        // .../d1/s1/n1/boundary-links passes "d1", "s1" and "n1" to the delegate in that order.
        return delegate.getBoundaryLinksByNEId(context, domainId, subnetId, neId);
    }

}
