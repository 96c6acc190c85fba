/*
 * Builds the performance-display configuration by combining two lists fetched from
 * MetricConfService. getMetricConf creates an empty MetricConfiguration, fills in the metric items
 * and then the resource items, and returns it. The HTTP context is accepted but not used.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.metric.service.MetricConfService;
import com.huawei.sdno.unitoposervice.delegate.MetricConfigurationServiceDelegate;
import com.huawei.sdno.unitoposervice.model.MetricConfiguration;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * MetricConfigurationServiceDelegateImpl
 *
 */
@Component
public class MetricConfigurationServiceDelegateImpl implements MetricConfigurationServiceDelegate {
    /**
     * metricConfService
     */
    @Autowired
    private MetricConfService metricConfService;

    /**
     * 获取性能展示指标列表
     * <p>
     * 获取性能展示指标列表
     * </p>
     *
     * @param context HttpContext
     * @return MetricConfiguration
     * @throws ServiceException ServiceException
     */
    public MetricConfiguration getMetricConf(HttpContext context) throws ServiceException {
        MetricConfiguration metricConf = new MetricConfiguration();
        // Both lists are fetched from the service on every request, and nothing is cached here, so
        // the response always reflects the service's current lists.
        metricConf.setMetricItems(metricConfService.getAllMetricItems());
        metricConf.setResourceItems(metricConfService.getAllResourceItems());
        return metricConf;
    }

}
