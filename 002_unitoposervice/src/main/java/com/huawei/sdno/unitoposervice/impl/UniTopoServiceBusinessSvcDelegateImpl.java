/*
 * Exposes the same synchronisation start and status operations through a second delegate
 * interface. Each call is forwarded, context included, to the injected
 * UniTopoServiceBusinessDelegate. No logic lives here: task-id generation and the "initState"
 * lookup both happen in that delegate.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceBusinessDelegate;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceBusinessSvcDelegate;
import com.huawei.sdno.unitoposervice.model.SynchResponse;
import com.huawei.sdno.unitoposervice.model.SynchStatus;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 拓扑同步业务
 *
 */
@Component("uniTopoServiceBusinessSvcDelegateImpl")
public class UniTopoServiceBusinessSvcDelegateImpl implements UniTopoServiceBusinessSvcDelegate {

    /**
     * This field is injected by interface type, so which implementation receives the calls depends
     * on the beans registered with Spring.
     */
    @Autowired
    private UniTopoServiceBusinessDelegate delegate;

    /**
     * 通知拓扑进行资源同步，同步排队，同一时间最多一条同步任务在执行
     * <p>
     * 通知拓扑进行资源同步，同步排队，同一时间最多一条同步任务在执行
     * </p>
     *
     * @param context HttpContext
     * @return SynchResponse
     * @throws ServiceException ServiceException
     */
    @Override
    public SynchResponse synchData(HttpContext context) throws ServiceException {
        // Uses the one-argument form, so the target generates a random task id.
        return delegate.synchData(context);
    }

    /**
     * 获取任务的执行状态
     * <p>
     * 获取任务的执行状态
     * </p>
     *
     * @param context HttpContext
     * @param uuid    任务的uuid
     * @return SynchStatus
     * @throws ServiceException ServiceException
     */
    @Override
    public SynchStatus getSyncTaskStatus(HttpContext context, String uuid) throws ServiceException {
        return delegate.getSyncTaskStatus(context, uuid);
    }
}
