/*
 * Holds three handler maps, one per deployment mode, each keyed by a name and filled by Spring
 * from the expressions in the Value annotations. Callers ask getResourceChangeHandlers for the map
 * that fits the deployment status read at call time, so a change in status takes effect on the
 * next call without rebuilding this component.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2;

import com.huawei.sdno.unitoposervice.constant.DeployStaus;

import java.util.Map;

import org.apache.poi.ss.formula.functions.T;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * <p>
 * Module:resource change msg handler manager
 * </p>
 * <p>
 * Description: Component,manager of the msg-handler
 * </p>
 */
@Component
public class ResourceChangeHandlerManager {
    // 集成部署下的单体拓扑处理类集合
    @Value("#{handlerOnIntegrated}")
    private Map<String, ResourceChangeV2Handler<T>> resourceChangeHandlerMapOnIntegrated;

    // IP部署下的单体拓扑处理类集合
    @Value("#{handlerOnIP}")
    private Map<String, ResourceChangeV2Handler<T>> resourceChangeHandlerMapOnIP;

    // 超NCE部署下的单体拓扑处理类集合
    @Value("#{handlerOnSuper}")
    private Map<String, ResourceChangeV2Handler<T>> resourceChangeHandlerMapOnSuper;

    /**
     * 获取资源变更处理类集合
     *
     * @return 单体拓扑处理类集合
     */
    public Map<String, ResourceChangeV2Handler<T>> getResourceChangeHandlers() {
        // The status is read anew on every call; only IP and integrated deployment have their own
        // maps.
        switch (DeployStaus.getDelpoyStatus()) {
            case IP_DEPLOY:
                return resourceChangeHandlerMapOnIP;
            case INTEGRATED_DEPLOY:
                return resourceChangeHandlerMapOnIntegrated;
            // Any status other than the two above selects the super map, so it is the fallback.
            default:
                return resourceChangeHandlerMapOnSuper;
        }
    }

    /**
     * The getters hand out the stored map objects themselves, so changes made through them change
     * what getResourceChangeHandlers returns.
     */
    public Map<String, ResourceChangeV2Handler<T>> getResourceChangeHandlerMapOnIntegrated() {
        return resourceChangeHandlerMapOnIntegrated;
    }

    public Map<String, ResourceChangeV2Handler<T>> getResourceChangeHandlerMapOnIP() {
        return resourceChangeHandlerMapOnIP;
    }

    public Map<String, ResourceChangeV2Handler<T>> getResourceChangeHandlerMapOnSuper() {
        return resourceChangeHandlerMapOnSuper;
    }

    public void setResourceChangeHandlerMapOnIntegrated(Map<String, ResourceChangeV2Handler<T>> resourceChangeHandlerMapOnIntegrated) {
        this.resourceChangeHandlerMapOnIntegrated = resourceChangeHandlerMapOnIntegrated;
    }

    public void setResourceChangeHandlerMapOnIP(Map<String, ResourceChangeV2Handler<T>> resourceChangeHandlerMapOnIP) {
        this.resourceChangeHandlerMapOnIP = resourceChangeHandlerMapOnIP;
    }

    public void setResourceChangeHandlerMapOnSuper(Map<String, ResourceChangeV2Handler<T>> resourceChangeHandlerMapOnSuper) {
        this.resourceChangeHandlerMapOnSuper = resourceChangeHandlerMapOnSuper;
    }
}
