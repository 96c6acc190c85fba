package com.huawei.sdno.unitoposervice.sync.full.listener.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;

/**
 * Listener of Resource Export Task
 * 
 *
 */
public interface IResourceExportTaskListener {

    /**
     * 初始化任务
     * 
     * @param taskId taskId
     */
    void initTask(String taskId);

    /**
     * 任务执行前处理
     * 
     * @param taskId taskId
     */
    void beforeTaskExecuted(String taskId);

    /**
     * 任务冲突时处理
     * 
     * @param taskId taskId
     */
    void taskConflict(String taskId);

    /**
     * 任务成功后处理
     * 
     * @param taskId taskId
     * @exception ServiceException 数据后处理异常
     */
    void afterTaskSucceed(String taskId) throws ServiceException;

    /**
     * 任务失败后处理
     * 
     * @param taskId taskId
     */
    void afterTaskFailed(String taskId);

}
