// Stand-in for the fault service's alarm category: whether an alarm record raises or clears an alarm.
package com.huawei.netmatrix.unicbb.proxy.fmservice.model;

public enum CategoryEnum {
    ALARM_REPORT(1),
    ALARM_CLEAR(2);

    private final int value;

    CategoryEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
