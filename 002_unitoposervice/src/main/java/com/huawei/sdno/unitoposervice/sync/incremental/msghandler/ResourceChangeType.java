/*
 * Lists the three kinds of change a resource message can report.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.msghandler;

/**
 * <p>
 * 资源消息的更新类型
 * </p>
 * 
 */
public enum ResourceChangeType {
    ADD, MODIFY, DELETE;
}
