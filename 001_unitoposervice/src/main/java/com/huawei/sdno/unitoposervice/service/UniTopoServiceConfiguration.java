/*
 * Returns the domain-adding policy configuration through a GET on
 * /unitopo/v1/domain-adding-policy, passing only the request context to the injected delegate.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceConfigurationDelegate;
import com.huawei.sdno.unitoposervice.model.DomainAddPolicyCfg;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.huawei.sdno.unitoposervice.service.UniTopoServiceConfiguration")
@Path("/unitopo/v1/domain-adding-policy")
@Target("UniTopoServiceConfiguration")
public class UniTopoServiceConfiguration
{

    /**
     * Injected by Spring; the only dependency.
     */
    @Autowired
    private UniTopoServiceConfigurationDelegate delegate;

    /**
     * Takes no parameter besides the context, so there is nothing for validation to check. The
     * DomainAddPolicyCfg returned by the delegate is produced as JSON.
     */
    @GET
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    public DomainAddPolicyCfg queryDomainAddPolicyCfg(HttpContext context)
            throws ServiceException
    {
        return delegate.queryDomainAddPolicyCfg(context);
    }
}
