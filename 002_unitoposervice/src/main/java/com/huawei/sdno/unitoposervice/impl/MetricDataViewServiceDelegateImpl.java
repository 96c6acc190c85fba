/*
 * Passes a metric-data query straight to MetricDataBusiness and returns its list of per-view
 * results unchanged. The HTTP context is dropped, so the business layer sees only the metric name,
 * the view type and the list of topology view links.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.metric.MetricDataBusiness;
import com.huawei.sdno.unitoposervice.delegate.MetricDataViewServiceDelegate;
import com.huawei.sdno.unitoposervice.model.MetricTopoView;
import com.huawei.sdno.unitoposervice.model.TopoSingleViewLink;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * MetricDataViewServiceDelegateImpl
 *
 */
@Component
public class MetricDataViewServiceDelegateImpl implements MetricDataViewServiceDelegate {
    /**
     * MetricDataBusiness
     */
    @Autowired
    private MetricDataBusiness metricDataBusiness;

    /**
     * 查询技术指标数据
     * <p>
     * 查询技术指标数据
     * </p>
     *
     * @param context HttpContext
     * @return List
     * @throws ServiceException ServiceException
     */
    @Override
    public List<MetricTopoView> queryMetricData(HttpContext context, String metricName, String viewType, List<TopoSingleViewLink> topoViewLinks) throws ServiceException {
        // The view type is neither validated nor defaulted here, unlike the node-path delegate, so
        // an empty or null value reaches the business layer as given.
        return metricDataBusiness.queryMetricData(metricName, viewType, topoViewLinks);
    }
}
