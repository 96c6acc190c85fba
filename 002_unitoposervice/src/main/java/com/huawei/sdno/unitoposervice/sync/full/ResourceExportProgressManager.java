/*
 * Records the status and progress of a full export task through SyncStatusDao, and
 * ResourceExportTask calls it in order: setStarted, then progress updates, then
 * afterExportFinished, then setSuccess or setFailed. Progress goes from 1 while running to 100
 * when done, whether the task succeeded or failed. So isInProgress treats any value strictly
 * between 0 and 100 as an export that is still running.
 */
package com.huawei.sdno.unitoposervice.sync.full;

import com.huawei.sdno.unitoposervice.dao.daos.SyncStatusDao;
import com.huawei.sdno.unitoposervice.dao.model.SyncStatusEnum;
import com.huawei.sdno.unitoposervice.securitylog.syslog.SystemLogForDataSynchronize;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 资源导出的进度管理
 */
@Component
public class ResourceExportProgressManager {
    public static final String INIT_STATE = "initState";
    /**
     * Progress reached once every resource file is exported; the post-export listeners share out
     * the remaining 50 to 100.
     */
    public static final int EXPORT_FILE_PROGRESS = 50;
    public static final int PROGRESS_FINISHED = 100;
    private static final int PROGRESS_STARTING = 1;
    private static final Logger LOGGER = LoggerFactory.getLogger(ResourceExportProgressManager.class);
    private final SyncStatusDao syncStatusDao = new SyncStatusDao();

    /**
     * 任务在开始时，初始化状态
     * @param taskId 任务id
     */
    public void setStarted(String taskId) {
        this.syncStatusDao.updateStatus(taskId, SyncStatusEnum.RUNNING.getValue());
        this.syncStatusDao.updateProgress(PROGRESS_STARTING);
    }

    /**
     * 任务导出文件完成时，更新状态
     */
    public void afterExportFinished(String taskId) {
        this.syncStatusDao.updateStatus(taskId, SyncStatusEnum.RUNNING.getValue());
        this.syncStatusDao.updateProgress(EXPORT_FILE_PROGRESS);
    }

    /**
     * 任务完成时，更新状态
     *
     * @param taskId 任务id
     */
    public void setSuccess(String taskId) {
        this.syncStatusDao.updateStatus(taskId, SyncStatusEnum.SUCCEED.getValue());
        this.syncStatusDao.updateProgress(PROGRESS_FINISHED);
    }

    /**
     * 任务失败
     *
     * @param taskId 任务id
     */
    public void setFailed(String taskId) {
        this.syncStatusDao.updateStatus(taskId, SyncStatusEnum.FAILED.getValue());
        this.syncStatusDao.updateProgress(PROGRESS_FINISHED);
    }

    /**
     * 更新任务进度
     *
     * @param progress 任务进度
     */
    public void updateProgress(int progress) {
        // Values outside 1..100 are dropped, so a computed step of 0 leaves the stored progress
        // unchanged, for example with more than 50 resource types, where 50 / types is 0.
        if (progress > 0 && progress <= PROGRESS_FINISHED) {
            this.syncStatusDao.updateProgress(progress);
        }
    }

    /**
     * 获取任务状态
     *
     * @param taskId 任务id
     */
    public Integer getStatus(String taskId) {
        return this.syncStatusDao.getCalcStatus(taskId);
    }

    public String getLatestTaskId() {
        return this.syncStatusDao.getLatestTaskId();
    }

    public Integer getProgress() {
        return this.syncStatusDao.getProgress();
    }

    /**
     * 判断当前是否处于导出中状态
     * @return 当前是否处于导出中状态
     */
    public boolean isInProgress() {
        int progress = this.syncStatusDao.getProgress();
        LOGGER.warn("current full sync progress is: {}", progress);
        return progress > 0 && progress < PROGRESS_FINISHED;
    }

    /**
     * Only a run without exceptions writes the success system log; a failed run writes nothing
     * here.
     */
    public void writeLog(boolean anyException) {
        if (anyException) {
            return;
        }
        SystemLogForDataSynchronize.writeSuccessLog();
    }

}
