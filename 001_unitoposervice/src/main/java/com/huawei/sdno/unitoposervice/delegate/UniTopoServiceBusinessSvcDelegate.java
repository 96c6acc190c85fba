package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.SynchResponse;
import com.huawei.sdno.unitoposervice.model.SynchStatus;

/**
 * Service-side twin of UniTopoServiceBusinessDelegate with the same methods; both start a
 * northbound sync and poll its status by task id.
 */
public interface UniTopoServiceBusinessSvcDelegate {
    /**
     * 同步北向数据
     *
     * @param context http上下文
     */
    SynchResponse synchData(HttpContext context)
            throws ServiceException;

    /**
     * 同步数据查询任务状态
     *
     * @param context http上下文
     * @param taskId  同步任务id
     * @return 同步数据
     * @throws ServiceException 缓存为空,异常
     */
    SynchStatus getSyncTaskStatus(HttpContext context,
                                  String taskId) throws ServiceException;
}
