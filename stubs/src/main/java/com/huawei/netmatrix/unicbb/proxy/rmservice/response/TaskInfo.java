// Stand-in for the inventory client's export task handle: the id to ask the task state with.
package com.huawei.netmatrix.unicbb.proxy.rmservice.response;

public class TaskInfo {
    private final String taskId;

    public TaskInfo(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }
}
