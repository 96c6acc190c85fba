/*
 * Holds the metadata of one exported batch: task id, object name, message count, error code and
 * column names. The column array is copied on set and on get, so no caller shares it with this
 * object, and isLast reports whether a non-negative message count has been set.
 */
package com.huawei.sdno.unitoposervice.sync.full.response;

import java.util.Arrays;

public class RecordKey {
    private String taskId;

    private String objName;

    /**
     * -1 is the unset value that isLast tests against.
     */
    private int messageCount = -1;

    private int errorCode;

    private String[] columns;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String[] getColumns() {
        if (this.columns != null) {
            return Arrays.copyOf(this.columns, this.columns.length);
        } else {
            // Never returns null: when no columns have been set, the caller gets an empty array.
            return new String[0];
        }
    }

    public void setColumns(String[] columns) {
        // A null argument is ignored, so any previously set columns stay in place.
        if (columns != null) {
            this.columns = Arrays.copyOf(columns, columns.length);
        }
    }

    public boolean isLast() {
        // A count of 0 or 12 makes this true; only the default -1, or another negative value that
        // was set, keeps it false.
        return this.messageCount > -1;
    }
}
