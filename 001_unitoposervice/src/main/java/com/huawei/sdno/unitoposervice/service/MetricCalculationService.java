/*
 * Groups two metric calculations under /unitopo/v1/metricmap. Each is a POST that hands its JSON
 * request to the injected delegate: calculateSingleSource works within a given view, and
 * calculateP2pPath computes point-to-point paths. The class holds no state beyond the delegate
 * reference.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.MetricCalculationServiceDelegate;
import com.huawei.sdno.unitoposervice.model.MetricCircleRequest;
import com.huawei.sdno.unitoposervice.model.MetricCircleResponse;
import com.huawei.sdno.unitoposervice.model.P2pPath;
import com.huawei.sdno.unitoposervice.model.P2pPathRequest;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.huawei.sdno.unitoposervice.service.MetricCalculationService")
@Path("/unitopo/v1/metricmap")
@Target("MetricCalculationService")
public class MetricCalculationService {
    @Autowired
    private MetricCalculationServiceDelegate delegate;

    /**
     * Unlike the p2p path call, this one also needs a viewType query parameter from the same four
     * view names used by the other endpoints, and it returns a single MetricCircleResponse.
     */
    @POST
    @Path("/metric-circle/action/calculate")
    @Consumes("application/json")
    @Produces("application/json")
    public MetricCircleResponse calculateSingleSource(HttpContext context,
            @Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK") @NotNull @QueryParam("viewType") String viewType,
            @Valid @NotNull MetricCircleRequest metricCircleRequest) throws ServiceException {
        return delegate.calculateSingleSource(context, viewType, metricCircleRequest);
    }

    /**
     * Takes no view type and returns the delegate's list of P2pPath objects as is.
     */
    @POST
    @Path("/p2ppath/action/calculate")
    @Consumes("application/json")
    @Produces("application/json")
    public List<P2pPath> calculateP2pPath(HttpContext context, @Valid @NotNull P2pPathRequest p2pPathRequest)
            throws ServiceException {
        return delegate.calculateP2pPath(context, p2pPathRequest);
    }
}
