package com.huawei.sdno.unitoposervice.securitylog.model;

/**
 * Log view of a data synchronization request: the task it runs under.
 */
public class SyncDataForLog {

    private String taskId;

    public SyncDataForLog() {
    }

    public SyncDataForLog(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public String toString() {
        // Only the task id goes into the log text. A null id prints as taskId='null'.
        return "SyncDataForLog{" + "taskId='" + taskId + '\'' + '}';
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
