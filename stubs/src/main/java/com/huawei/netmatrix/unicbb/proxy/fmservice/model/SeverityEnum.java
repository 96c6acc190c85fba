// Stand-in for the fault service's alarm severity.
package com.huawei.netmatrix.unicbb.proxy.fmservice.model;

public enum SeverityEnum {
    MINOR(3);

    private final int value;

    SeverityEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
