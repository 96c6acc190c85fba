/*
 * Maps export task lifecycle callbacks to ResourceExportProcess status codes. It records exporting
 * before a task runs, and duplicate, succeeded or failed afterwards. initTask keeps the inherited
 * no-op.
 */
package com.huawei.sdno.unitoposervice.sync.full.process;

import com.huawei.sdno.unitoposervice.sync.full.listener.impl.DefaultResourceExportTaskListener;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * 资源导出进程监听器
 * 
 *
 */
public class ResourceExportProcessListener extends DefaultResourceExportTaskListener {

    @Autowired
    @Lazy
    private ResourceExportProcess resourceExportProcess;

    @Override
    public void beforeTaskExecuted(String taskId) {
        resourceExportProcess.initExportProcess(taskId);
    }

    @Override
    public void taskConflict(String taskId) {
        resourceExportProcess.updateExportProcess(taskId, ResourceExportProcess.EXPORT_DUPLICATE);
    }

    @Override
    public void afterTaskSucceed(String taskId) {
        resourceExportProcess.updateExportProcess(taskId, ResourceExportProcess.EXPORT_SUCCEED);
    }

    @Override
    public void afterTaskFailed(String taskId) {
        resourceExportProcess.updateExportProcess(taskId, ResourceExportProcess.EXPORT_FAILED);
    }
}
