/*
 * Starts topology resource synchronisation tasks and reports their status. synchData gives each
 * request a random UUID task id and hands it to TopoNodeSyncBusiness, together with a log record
 * built from the same id. getSyncTaskStatus reads status and progress from
 * ResourceExportProgressManager, either for a named task or, given the literal "initState", for
 * the most recent task.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.v2.toponode.TopoNodeSyncBusiness;
import com.huawei.sdno.unitoposervice.dao.model.SyncStatusEnum;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceBusinessDelegate;
import com.huawei.sdno.unitoposervice.model.SynchResponse;
import com.huawei.sdno.unitoposervice.model.SynchStatus;
import com.huawei.sdno.unitoposervice.securitylog.model.SyncDataForLog;
import com.huawei.sdno.unitoposervice.sync.full.ResourceExportProgressManager;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 拓扑同步业务
 *
 */
@Component("uniTopoServiceBusinessDelegateImpl")
public class UniTopoServiceBusinessDelegateImpl implements UniTopoServiceBusinessDelegate {

    @Autowired
    private TopoNodeSyncBusiness topoNodeSyncBusiness;

    @Autowired
    private ResourceExportProgressManager progressManager;

    /**
     * 通知拓扑进行资源同步，同步排队，同一时间最多一条同步任务在执行
     * <p>通知拓扑进行资源同步，同步排队，同一时间最多一条同步任务在执行</p>
     *
     * @param context 请求上下文
     * @return 同步结果
     * @throws ServiceException
     */
    @Override
    public SynchResponse synchData(HttpContext context) throws ServiceException {
        // A fresh random UUID is made on each call, so in practice two requests never share a task
        // id.
        return this.synchData(context, UUID.randomUUID().toString());
    }

    /**
     * 通知拓扑进行资源同步
     *
     * @param context HttpContext
     * @param taskId  任务UUID
     * @return 执行任务的结果
     * @throws ServiceException
     */
    public SynchResponse synchData(HttpContext context, String taskId) throws ServiceException {
        // The same taskId goes both to the sync call and into SyncDataForLog, which ties the log
        // record to the task.
        return topoNodeSyncBusiness.doSyncData(context, taskId, new SyncDataForLog(taskId));
    }

    /**
     * 获取任务的执行状态
     * <p>
     * 获取任务的执行状态
     * </p>
     *
     * @param uuid 任务的uuid，为"initState"时查询最近一次任务
     * @return SynchStatus
     * @throws ServiceException ServiceException
     */
    @Override
    public SynchStatus getSyncTaskStatus(HttpContext context, String uuid) throws ServiceException {
        SynchStatus synchStatus = new SynchStatus();
        // Any id other than the literal "initState" is queried directly. Progress comes from
        // getProgress, which takes no id, so it is not tied to the requested task.
        if (!"initState".equals(uuid)) {
            synchStatus.setStatus(progressManager.getStatus(uuid));
            synchStatus.setProgress(progressManager.getProgress());
            return synchStatus;
        }

        String taskId = progressManager.getLatestTaskId();
        // When no latest task is recorded, the response carries only NOT_EXIST and progress is
        // left unset.
        if (StringUtils.isEmpty(taskId)) {
            synchStatus.setStatus(SyncStatusEnum.NOT_EXIST.getValue());
            return synchStatus;
        }

        synchStatus.setStatus(progressManager.getStatus(taskId));
        synchStatus.setProgress(progressManager.getProgress());
        return synchStatus;
    }
}
