package com.huawei.sdno.unitoposervice.sync.full.listener.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.sync.full.listener.inf.IResourceExportTaskListener;

/**
 * Default Listener of Resource Export Task
 * 
 *
 */
public class DefaultResourceExportTaskListener implements IResourceExportTaskListener {
    /** 默认分页大小 */
    public static final int PAGE_SIZE = 5000;

    /**
     * Every hook is a no-op, so subclasses override only the events they need.
     */
    @Override
    public void initTask(String taskId) {
        // DO NOTHING
    }

    @Override
    public void beforeTaskExecuted(String taskId) {
        // DO NOTHING
    }

    @Override
    public void taskConflict(String taskId) {
        // DO NOTHING
    }

    /**
     * Declared to throw so overrides may raise ServiceException from post-processing.
     */
    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        // DO NOTHING
    }

    @Override
    public void afterTaskFailed(String taskId) {
        // DO NOTHING
    }
}
