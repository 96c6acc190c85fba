/*
 * Routes metric queries to the data service registered for the metric's resource type. For each
 * request, MetricConfService first resolves the metric name to a resource type and data-source
 * configuration. The request is then delegated to the matching MetricDataService bean, which
 * produces either topology-link views or per-resource attributes. Empty inputs return an empty
 * result before any configuration is looked up.
 */
package com.huawei.sdno.unitoposervice.business.metric;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.metric.service.MetricConfService;
import com.huawei.sdno.unitoposervice.business.metric.service.MetricDataService;
import com.huawei.sdno.unitoposervice.business.metric.service.model.ResNodeMO;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.InnerServiceException;
import com.huawei.sdno.unitoposervice.model.DataSourceConf;
import com.huawei.sdno.unitoposervice.model.MetricAttrInfo;
import com.huawei.sdno.unitoposervice.model.MetricTopoView;
import com.huawei.sdno.unitoposervice.model.TopoSingleViewLink;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 查询拓扑数据层 Metric 数据查询
 */
@Component
public class MetricDataBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(MetricDataBusiness.class);

    // bean name (resource type) -> data service
    @Autowired
    private Map<String, MetricDataService> dataServiceMap;

    @Autowired
    private MetricConfService metricConfService;

    /**
     * An empty or null link list returns a new empty list at once, so an unsupported metric name
     * is not detected in that case. Otherwise the data service is resolved first, so an unknown
     * metric fails before its data-source configuration is read.
     */
    public List<MetricTopoView> queryMetricData(String metricName, String viewType,
                                                List<TopoSingleViewLink> topoViewLinks) throws ServiceException {
        LOGGER.info("Begin to get metric data, metric name: {}.", metricName);

        if (CollectionUtils.isEmpty(topoViewLinks)) {
            return Lists.newArrayList();
        }

        MetricDataService dataService = getDataServiceByMetricName(metricName);
        Map<String, DataSourceConf> dsConfMap = metricConfService.getDSConfMap(metricName);
        LOGGER.warn("MetricName: {}, DS conf: {}.", metricName, dsConfMap);
        return dataService.getMetricTopoView(topoViewLinks, viewType, dsConfMap);
    }

    /**
     * The metric name is mapped to a resource type, which must equal a key of the injected bean
     * map. Any other type raises InnerServiceException with UNSUPPORT_METRIC_ERROR.
     */
    private MetricDataService getDataServiceByMetricName(String metricName) throws InnerServiceException {
        String resName = metricConfService.getResTypeByMetricName(metricName);
        if (!dataServiceMap.containsKey(resName)) {
            LOGGER.error("Error, unsupport resource type {}.", resName);
            throw new InnerServiceException(ExceptionErrorCode.UNSUPPORT_METRIC_ERROR,
                    "This metric is not currently supported.");
        }
        return dataServiceMap.get(resName);
    }

    /**
     * An empty or null resource-node list returns an empty map without resolving the metric.
     * Otherwise this follows the same resolve-then-configure order as queryMetricData.
     */
    public Map<String, MetricAttrInfo> queryMetricAttrInfoByResNode(List<ResNodeMO> resNodeList,
                                                                      String metricName) throws ServiceException {
        if (CollectionUtils.isEmpty(resNodeList)) {
            LOGGER.info("empty resNode list.");
            return Maps.newHashMap();
        }

        MetricDataService dataService = getDataServiceByMetricName(metricName);
        Map<String, DataSourceConf> dsConfMap = metricConfService.getDSConfMap(metricName);
        return dataService.getMetricAttrDataByResNode(resNodeList, dsConfMap);
    }

    /**
     * Replaces the whole resource-type-to-service map used by getDataServiceByMetricName.
     */
    public void setDataServiceMap(Map<String, MetricDataService> dataServiceMap) {
        this.dataServiceMap = dataServiceMap;
    }
}
