// Stand-in for the common library's operation log level.
package com.huawei.netmatrix.unicbb.proxy.operlog.base.log;

public enum LogLevel {
    MINOR("minor");

    private final String value;

    LogLevel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
