/*
 * Runs metric-based path calculations, either point-to-point paths or a single-source calculation
 * for a view type. Both calls delegate to MetricCalculationBusiness, and the HTTP context is not
 * passed on.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.metric.MetricCalculationBusiness;
import com.huawei.sdno.unitoposervice.delegate.MetricCalculationServiceDelegate;
import com.huawei.sdno.unitoposervice.model.MetricCircleRequest;
import com.huawei.sdno.unitoposervice.model.MetricCircleResponse;
import com.huawei.sdno.unitoposervice.model.P2pPath;
import com.huawei.sdno.unitoposervice.model.P2pPathRequest;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * MetricCalculationServiceDelegateImpl
 */
@Component
public class MetricCalculationServiceDelegateImpl implements MetricCalculationServiceDelegate {

    @Autowired
    private MetricCalculationBusiness metricCalculationBusiness;

    @Override
    public List<P2pPath> calculateP2pPath(HttpContext context, P2pPathRequest p2pPathRequest)
            throws ServiceException {

        return metricCalculationBusiness.calculateP2pPath(p2pPathRequest);
    }

    @Override
    public MetricCircleResponse calculateSingleSource(HttpContext context, String viewType,
            MetricCircleRequest singleSourcePathRequest) throws ServiceException {

        // The business method takes the request first and the view type second, the reverse of
        // this method's parameters.
        return metricCalculationBusiness.calculateSingleSource(singleSourcePathRequest, viewType);
    }

}
