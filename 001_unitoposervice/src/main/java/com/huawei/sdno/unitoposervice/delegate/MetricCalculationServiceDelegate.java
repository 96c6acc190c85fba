package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.MetricCircleRequest;
import com.huawei.sdno.unitoposervice.model.MetricCircleResponse;
import com.huawei.sdno.unitoposervice.model.P2pPath;
import com.huawei.sdno.unitoposervice.model.P2pPathRequest;

import java.util.List;

/**
 * Contract for metric calculations: a single-source metric circle in one view, and point-to-point
 * paths between a given start and end.
 */
public interface MetricCalculationServiceDelegate {

    /**
     * calculateSingleSource 根据用户输入的起点进行计算
     *
     * @param context        上下文
     * @param viewType       视图类型
     * @param metricCircleRequest 用户查询
     * @return A MetricCircleResponse
     */
    MetricCircleResponse calculateSingleSource(HttpContext context, String viewType,
                                                MetricCircleRequest metricCircleRequest)
        throws ServiceException;

    /**
     * calculateP2pPath 根据用户输入的起点终点进行计算
     *
     * @param context     上下文
     * @param pathRequest   指定起始点信息
     * @return A list of P2pPath
     */
    List<P2pPath> calculateP2pPath(HttpContext context, P2pPathRequest pathRequest)
        throws ServiceException;

}
