// Stand-in for the common library's operation log entry: who did what, where, when, and how it ended.
package com.huawei.netmatrix.unicbb.proxy.operlog.base.log;

public class OperLogInfo {
    private String operation;

    private String detail;

    private String source;

    private String targetObj;

    private String terminal;

    private String userId;

    private String level;

    private String result;

    private long dateTime;

    public OperLogInfo() {
    }

    public OperLogInfo(String operation, String detail, String source, String targetObj) {
        this.operation = operation;
        this.detail = detail;
        this.source = source;
        this.targetObj = targetObj;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTargetObj(String targetObj) {
        this.targetObj = targetObj;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public String toString() {
        return "operation=" + operation + ", user=" + userId + ", terminal=" + terminal + ", source=" + source
            + ", target=" + targetObj + ", level=" + level + ", result=" + result + ", time=" + dateTime
            + ", detail=" + detail;
    }
}
