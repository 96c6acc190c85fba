/*
 * Carries one resource change for distribution: an action string, the resource object of generic
 * type T and a change time as a long. The constructor sets all three fields, each setter can
 * replace one later, and nothing here checks the values.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.model;

/**
 * 资源分发消息定义
 *
 * @param <T> 资源对象类型
 */
public class ResourceActionMsg<T> {
    private String action;
    private T resourceObj;
    private long changeTime;

    public String getAction() {
        return action;
    }

    public T getResourceObj() {
        return resourceObj;
    }

    public long getChangeTime() {
        return changeTime;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setResourceObj(T resourceObj) {
        this.resourceObj = resourceObj;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }

    public ResourceActionMsg(String action, T resourceObj, long changeTime) {
        this.action = action;
        this.resourceObj = resourceObj;
        this.changeTime = changeTime;
    }
}
