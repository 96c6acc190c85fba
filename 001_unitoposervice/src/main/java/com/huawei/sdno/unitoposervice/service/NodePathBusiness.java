/*
 * Serves POST /svc/unitopo/v1/netpath/{resType}/action/query, which takes a JSON array of resource
 * IDs and answers with a string-to-string map built by the delegate. The resource type comes from
 * the path and the view type from the optional viewType query parameter. Nothing is transformed
 * here before the call is forwarded.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.NodePathBusinessDelegate;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Node path query
 *
 */
@Service("com.huawei.sdno.unitoposervice.service.NodePathBusiness")
@Path("/svc/unitopo/v1/netpath")
@Target("NodePathBusiness")
public class NodePathBusiness
{

    /**
     * Injected by Spring and the only collaborator, so the keys and values of the returned map are
     * whatever the delegate builds.
     */
    @Autowired
    private NodePathBusinessDelegate delegate;

    /**
     * 
     * @param resType
     *            资源类型
     * @param viewType
     *            拓扑视图类型
     * @param resIds
     *            资源ID列表
     * @return
     */
    @POST
    @Path("/{resType}/action/query")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    public Map<String, String> queryNodesPath(
            HttpContext context,
            @NotNull
            @Size(max = 64, min = 1)
            @PathParam("resType")
            String resType,
            @Pattern( regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK" )
            @QueryParam("viewType")
            String viewType,
            @Valid
            List<String> resIds)
            throws ServiceException
    {
        // resType must be 1 to 64 characters. When viewType is present it must equal exactly one
        // of the four listed words. resIds may be null or empty, because only @Valid is declared
        // on it and plain strings carry no constraints to cascade into.
        return delegate.queryNodesPath(context, resType, viewType, resIds);
    }
}
