/*
 * Serves POST /unitopo/v1/link/networkview/action/query, which takes a NetworkLinkQueryParam body
 * and returns the delegate's TopoViewLinkResult.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.LinkQueryBusinessDelegate;
import com.huawei.sdno.unitoposervice.model.NetworkLinkQueryParam;
import com.huawei.sdno.unitoposervice.model.TopoViewLinkResult;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.huawei.sdno.unitoposervice.service.LinkQueryBusiness")
@Path("/unitopo/v1/link/networkview/action/query")
@Target("LinkQueryBusiness")
public class LinkQueryBusiness {
    @Autowired
    private LinkQueryBusinessDelegate delegate;

    /**
     * The query arrives as a required JSON body on a POST. The result's limit, marker and
     * isTruncated fields describe which page of topoViewLinks was returned.
     */
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    public TopoViewLinkResult getNetworkLinks(HttpContext context, @Valid @NotNull NetworkLinkQueryParam linkQueryParam)
            throws ServiceException {
        return delegate.getNetworkLinks(context, linkQueryParam);
    }
}
