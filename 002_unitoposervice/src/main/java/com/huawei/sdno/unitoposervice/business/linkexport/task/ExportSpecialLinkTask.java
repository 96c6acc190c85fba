/*
 * Export task for an explicitly chosen set of links: it writes the links named by the request's
 * auto IDs into a single .xlsx file, and its preprocessing only resets the task's progress to 0.
 */
package com.huawei.sdno.unitoposervice.business.linkexport.task;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.model.CrossLinkExportTask;

import java.util.List;

public class ExportSpecialLinkTask extends AbstractExportTask {

    public ExportSpecialLinkTask(String taskId, CrossLinkExportTask crossLinkParam, List<String> userGroupIds) {
        super(taskId, crossLinkParam, userGroupIds);
    }

    @Override
    void writeToFile() throws ServiceException {
        List<Long> linkAutoIds = crossLinkParam.getAutoIds();
        fileName = buildFileName(".xlsx");
        writeToSingleFile(linkAutoIds);
    }

    @Override
    public void preProcess() {
        taskManagerDao.setTaskProgress(taskId, 0);
    }
}
