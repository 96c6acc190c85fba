// Stand-in for the fault service's alarm event type.
package com.huawei.netmatrix.unicbb.proxy.fmservice.model;

public enum EventTypeEnum {
    THRESHOLD(5);

    private final int value;

    EventTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
