// Stand-in for the inventory client's export task state: done or failed, and the files written.
package com.huawei.netmatrix.unicbb.proxy.rmservice.request.export;

import java.util.List;

public class TaskStatus {
    private final boolean taskCompleted;

    private final boolean taskError;

    private final int retCode;

    private final List<String> fileNameList;

    public TaskStatus(boolean taskCompleted, boolean taskError, int retCode, List<String> fileNameList) {
        this.taskCompleted = taskCompleted;
        this.taskError = taskError;
        this.retCode = retCode;
        this.fileNameList = fileNameList;
    }

    public boolean isTaskCompleted() {
        return taskCompleted;
    }

    public boolean isTaskError() {
        return taskError;
    }

    public int getRetCode() {
        return retCode;
    }

    /**
     * The written files, as paths relative to the HFS folder.
     */
    public List<String> getFileNameList() {
        return fileNameList;
    }

    @Override
    public String toString() {
        return "TaskStatus{completed=" + taskCompleted + ", error=" + taskError + ", retCode=" + retCode
                + ", files=" + fileNameList + "}";
    }
}
