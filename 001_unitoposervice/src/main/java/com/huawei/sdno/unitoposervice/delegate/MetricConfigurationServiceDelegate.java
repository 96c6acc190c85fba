package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.MetricConfiguration;

/**
 * Contract for reading the metric configuration, which carries both the default settings and the
 * topology-wide global settings in one result.
 */
public interface MetricConfigurationServiceDelegate {

    /**
     * get default metric configuration and topo global metric configuration
     *
     * @param context            上下文
     * @return A MetricConfiguration
     */
    MetricConfiguration getMetricConf(HttpContext context)
            throws ServiceException;

}
