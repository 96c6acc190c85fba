/*
 * Exposes one REST endpoint that returns metric values for topology views. A POST to
 * /unitopo/v1/metric/{metricName}/action/query carries a JSON list of view links, and the metric
 * name from the path and the optional viewType query parameter travel with it. The class adds no
 * logic: the request context and all three inputs pass unchanged to the injected delegate, and
 * whatever list it returns is produced as JSON.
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
import com.huawei.sdno.unitoposervice.delegate.MetricDataViewServiceDelegate;
import com.huawei.sdno.unitoposervice.model.MetricTopoView;
import com.huawei.sdno.unitoposervice.model.TopoSingleViewLink;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Metric Data View Service
 *
 */
@Service("com.huawei.sdno.unitoposervice.service.MetricDataViewService")
@Path("/unitopo/v1/metric")
@Target("MetricDataViewService")
public class MetricDataViewService
{

    @Autowired
    private MetricDataViewServiceDelegate delegate;

    /**
     * 
     * @param metricName
     *            Metric名称（**KPI名称）
     * @param resType
     *            查询的拓扑视图级别
     * @param views
     *            拓扑视图列表
     * @return
     */
    @POST
    @Path("/{metricName}/action/query")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    public List<MetricTopoView> queryMetricData(
            HttpContext context,
            @NotNull
            @Size(max = 64, min = 1)
            @PathParam("metricName")
            String metricName,
            @Pattern( regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK" )
            @QueryParam("viewType")
            String resType,
            @Valid
            List<TopoSingleViewLink> views)
            throws ServiceException
    {
        // The viewType regex must match the whole value and is case-sensitive, so NETWORK passes
        // while network or NETWORKS do not. A missing viewType is null and passes, and so does a
        // missing body, because views has no @NotNull. metricName must be 1 to 64 characters, so
        // for example /cpu/action/query is accepted.
        return delegate.queryMetricData(context, metricName, resType, views);
    }
}
