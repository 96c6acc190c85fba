/*
 * Registers a Spring component that listens for resource export task events. Every callback, from
 * task init through conflict, success and failure, is empty, so receiving an event has no effect.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.cache;

import com.huawei.sdno.unitoposervice.sync.full.listener.inf.IResourceExportTaskListener;

import org.springframework.stereotype.Component;

@Component
public class LinkCacheSynchronizer implements IResourceExportTaskListener {
    @Override
    public void initTask(String taskId) {

    }

    @Override
    public void beforeTaskExecuted(String taskId) {

    }

    @Override
    public void taskConflict(String taskId) {

    }

    @Override
    public void afterTaskSucceed(String taskId) {

    }

    @Override
    public void afterTaskFailed(String taskId) {

    }
}
