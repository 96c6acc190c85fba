/*
 * Chooses which export task listeners a full export uses, based on the deployment mode. SpEL
 * injects three listener lists from the beans named synchronizerOnIntegrated, synchronizerOnIP and
 * synchronizerOnSuper. ResourceExportTaskExecutor asks for the matching list each time it starts
 * an export.
 */
package com.huawei.sdno.unitoposervice.sync.full;

import com.huawei.sdno.unitoposervice.constant.DeployStaus;
import com.huawei.sdno.unitoposervice.sync.full.listener.inf.IResourceExportTaskListener;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 按部署形态管理资源导出任务的listener
 *
 */
@Component
public class ResourceExportTaskListenerManager {
    /**
     * Each list is resolved by bean name, so that bean must exist in the context for this
     * component to be created.
     */
    @Value("#{synchronizerOnIntegrated}")
    private List<IResourceExportTaskListener> resourceExportTaskListenersOnIntegrated;
    @Value("#{synchronizerOnIP}")
    private List<IResourceExportTaskListener> resourceExportTaskListenersOnIp;
    @Value("#{synchronizerOnSuper}")
    private List<IResourceExportTaskListener> resourceExportTaskListenersOnSuper;

    /**
     * 根据部署形态获取相应的listener
     * @return 返回相关的listener
     */
    public List<IResourceExportTaskListener> getResourceExportTaskListeners() {
        // IP and integrated deployments get their own lists, and every other mode falls back to
        // the super list. The returned list is the injected one itself, and its order is the order
        // in which listeners run and share out progress.
        switch (DeployStaus.getDelpoyStatus()) {
            case IP_DEPLOY:
                return resourceExportTaskListenersOnIp;
            case INTEGRATED_DEPLOY:
                return resourceExportTaskListenersOnIntegrated;
            default:
                return resourceExportTaskListenersOnSuper;
        }
    }

    public List<IResourceExportTaskListener> getResourceExportTaskListenersOnIntegrated() {
        return resourceExportTaskListenersOnIntegrated;
    }

    public List<IResourceExportTaskListener> getResourceExportTaskListenersOnIp() {
        return resourceExportTaskListenersOnIp;
    }

    public List<IResourceExportTaskListener> getResourceExportTaskListenersOnSuper() {
        return resourceExportTaskListenersOnSuper;
    }

    public void setResourceExportTaskListenersOnIntegrated(List<IResourceExportTaskListener> resourceExportTaskListenersOnIntegrated) {
        this.resourceExportTaskListenersOnIntegrated = resourceExportTaskListenersOnIntegrated;
    }

    public void setResourceExportTaskListenersOnIp(List<IResourceExportTaskListener> resourceExportTaskListenersOnIp) {
        this.resourceExportTaskListenersOnIp = resourceExportTaskListenersOnIp;
    }

    public void setResourceExportTaskListenersOnSuper(List<IResourceExportTaskListener> resourceExportTaskListenersOnSuper) {
        this.resourceExportTaskListenersOnSuper = resourceExportTaskListenersOnSuper;
    }
}
