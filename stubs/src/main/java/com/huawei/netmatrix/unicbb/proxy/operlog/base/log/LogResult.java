// Stand-in for the common library's operation log result.
package com.huawei.netmatrix.unicbb.proxy.operlog.base.log;

public enum LogResult {
    SUCCESSFUL("successful"),
    FAILURE("failure");

    private final String value;

    LogResult(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
