package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.MetricTopoView;
import com.huawei.sdno.unitoposervice.model.TopoSingleViewLink;

import java.util.List;

/**
 * Contract for metric view data; results are scoped by network id and view id, and only the links
 * in the request list are queried.
 */
public interface MetricDataViewServiceDelegate {
    /**
     * 获取视图拓扑数据
     *
     * @param context               上下文
     * @param networkId             网络ID
     * @param viewId                视图ID
     * @param metricTopoLinkRequest 链路查询条件
     * @return List<MetricTopoView> 指标视图
     */
    List<MetricTopoView> queryMetricData(HttpContext context, String networkId,
                                          String viewId, List<TopoSingleViewLink> metricTopoLinkRequest)
        throws ServiceException;
}
