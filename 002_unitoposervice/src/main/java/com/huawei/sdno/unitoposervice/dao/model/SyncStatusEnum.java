/*
 * Maps controller sync states to int codes: -1 for a missing record, then 0 to 2 for success,
 * failure and running.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import lombok.Getter;

/**
 * 控制器同步状态
 *
 */
public enum SyncStatusEnum {
    /**
     * 该条记录不存在
     */
    NOT_EXIST(-1),
    /**
     * 同步成功
     */
    SUCCEED(0),
    /**
     * 同步失败
     */
    FAILED(1),
    /**
     * 正在同步中
     */
    RUNNING(2);

    @Getter
    private int value;

    SyncStatusEnum(int value) {
        this.value = value;
    }
}
