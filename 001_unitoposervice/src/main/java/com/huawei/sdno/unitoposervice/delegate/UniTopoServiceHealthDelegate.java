package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.TaskInfo;

/**
 * Contract for health checks: counting cached topology data and concurrent REST and GQL work, and
 * a health check whose depth is set by the string mode.
 */
public interface UniTopoServiceHealthDelegate {
    /**
     * 检测共享内存内存储的拓扑数据，rest和gql并发数目、进程资源状态。
     *
     * @param context http上下文
     * @return 状态
     * @throws ServiceException 缓存为空,异常
     */
    TaskInfo checkTaskCount(HttpContext context)
            throws ServiceException;

    /**
     * 健康度检测
     *
     * @param context http上下文
     * @param mode    检测模式
     * @throws ServiceException 缓存为空,异常
     */
    void healthCheck(HttpContext context, String mode) throws ServiceException;

}
