package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.MetricTopoView;
import com.huawei.sdno.unitoposervice.model.TopoSingleViewLink;

import java.util.List;

/**
 * Contract for metric view data; results are scoped by metric name and view type, and only the
 * links in the request list are queried.
 */
public interface MetricDataViewServiceDelegate {
    /**
     * 获取视图拓扑数据
     *
     * @param context               上下文
     * @param metricName            指标名称
     * @param viewType              视图类型
     * @param views                 拓扑视图链路列表
     * @return List<MetricTopoView> 指标视图
     */
    List<MetricTopoView> queryMetricData(HttpContext context, String metricName,
                                          String viewType, List<TopoSingleViewLink> views)
        throws ServiceException;
}
