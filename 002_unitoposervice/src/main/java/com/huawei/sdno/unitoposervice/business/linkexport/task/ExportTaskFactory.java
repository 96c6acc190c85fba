/*
 * Chooses the export task from the request: when getIsAll() is true it builds an
 * ExportAllLinkTask, otherwise an ExportSpecialLinkTask; both receive the same task ID, request
 * and user groups.
 */
package com.huawei.sdno.unitoposervice.business.linkexport.task;

import com.huawei.sdno.unitoposervice.model.CrossLinkExportTask;

import java.util.List;

public final class ExportTaskFactory {
    private ExportTaskFactory() {

    }
    public static AbstractExportTask getExportTask(String taskId, CrossLinkExportTask taskParam,
                                                   List<String> userGroupIds) {
        if (taskParam.getIsAll()) {
            return new ExportAllLinkTask(taskId, taskParam, userGroupIds);
        }
        return new ExportSpecialLinkTask(taskId, taskParam, userGroupIds);
    }
}
