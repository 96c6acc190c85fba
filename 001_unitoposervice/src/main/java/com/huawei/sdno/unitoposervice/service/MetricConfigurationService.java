/*
 * Serves GET /unitopo/v1/metric/configuration, returning the MetricConfiguration that the injected
 * delegate supplies.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.MetricConfigurationServiceDelegate;
import com.huawei.sdno.unitoposervice.model.MetricConfiguration;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.huawei.sdno.unitoposervice.service.MetricConfigurationService")
@Path("/unitopo/v1/metric/configuration")
@Target("MetricConfigurationService")
public class MetricConfigurationService {
    @Autowired
    private MetricConfigurationServiceDelegate delegate;

    /**
     * Takes no parameters besides the request context, so the result can vary only with what the
     * delegate reads from that context or holds itself.
     */
    @GET
    @Consumes("application/json")
    @Produces("application/json")
    public MetricConfiguration getMetricConf(HttpContext context) throws ServiceException {
        return delegate.getMetricConf(context);
    }
}
