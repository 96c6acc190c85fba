/*
 * Exposes link write operations under /svc/unitopo/v1/links, where PUT and POST on the same path
 * are told apart only by HTTP method: PUT updates and POST adds. Each handler passes its arguments
 * unchanged to the injected delegate and returns nothing, so success shows only as the absence of
 * a ServiceException.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.PUT;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceLinkOperationSvcDelegate;
import com.huawei.sdno.unitoposervice.model.LinkResIds;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 链路操作(添加，删除，更新)SVC服务
 *
 */
@Service("com.huawei.sdno.unitoposervice.service.UniTopoServiceLinkOperationSvc")
@Path("/svc/unitopo/v1/links")
@Target(value = "UniTopoServiceLinkOperationSvc")
public class UniTopoServiceLinkOperationSvc {

    /**
     * Spring-injected delegate that performs every update, add and remove; the class holds no
     * other state.
     */
    @Autowired
    private UniTopoServiceLinkOperationSvcDelegate delegate;

    /**
     * 更新链路
     *
     * @param context 上下文
     * @param links 链路信息
     * @throws ServiceException
     */
    @PUT
    @Consumes("application/json")
    @Produces("application/json")
    public void updateLInks(HttpContext context,
        @Valid @NotNull List<String> links) throws ServiceException {
        // Forwards the list of link strings exactly as received; the body is declared non-null,
        // but nothing here rules out an empty list.
        delegate.updateLInks(context, links);
    }

    /**
     * 添加链路
     *
     * @param context 上下文
     * @param links 链路信息
     * @throws ServiceException
     */
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    public void addLinks(HttpContext context,
        @Valid @NotNull List<String> links) throws ServiceException {
        // Takes the same body shape as the update above; only the HTTP verb and the delegate
        // method differ.
        delegate.addLinks(context, links);
    }

    /**
     * 删除链路
     *
     * @param context 上下文
     * @param toRecycleBin 是否放入回收站
     * @param linkResIds 链路信息
     * @throws ServiceException
     */
    @POST
    @Path("/action/remove")
    @Consumes("application/json")
    @Produces("application/json")
    public void removeLink(HttpContext context,
        @QueryParam("toRecycleBin") @NotNull Boolean toRecycleBin,
        @Valid @NotNull LinkResIds linkResIds) throws ServiceException {
        // Handles POST .../links/action/remove; toRecycleBin has no default value and is declared
        // @NotNull, so callers must supply it explicitly, for example ?toRecycleBin=true.
        delegate.removeLink(context, toRecycleBin, linkResIds);
    }

}
