/*
 * Looks up connected nodes. A POST to /unitopo/v1/node/connected-node/action/query with a JSON
 * ConnectedNodeQueryCondition body returns a TopoNodeMO that the delegate produces.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceConnectedNodeBusinessDelegate;
import com.huawei.sdno.unitoposervice.model.ConnectedNodeQueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoNodeMO;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.huawei.sdno.unitoposervice.service.UniTopoServiceConnectedNodeBusiness")
@Path("/unitopo/v1/node/connected-node/action/query")
@Target("UniTopoServiceConnectedNodeBusiness")
public class UniTopoServiceConnectedNodeBusiness
{

    /**
     * Injected by Spring; the single dependency.
     */
    @Autowired
    private UniTopoServiceConnectedNodeBusinessDelegate delegate;

    @POST
    @Consumes({ "application/json" })
    public TopoNodeMO queryConnectedNodes(
            HttpContext context,
            @NotNull
            @Valid
            ConnectedNodeQueryCondition condition)
            throws ServiceException
    {
        return delegate.queryConnectedNodes(context, condition);
    }
}
