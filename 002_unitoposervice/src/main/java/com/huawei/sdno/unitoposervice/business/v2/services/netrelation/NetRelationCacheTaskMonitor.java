/*
 * Runs NetRelationListenerTask in the shared thread pool, submitting it once when this bean is
 * initialised.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.netrelation;

import com.huawei.netmatrix.unicbb.util.thread.ThreadPool;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 描述：监听任务启动器
 */
@Component
public class NetRelationCacheTaskMonitor {

    private static final Logger LOGGER = LoggerFactory.getLogger(NetRelationCacheTaskMonitor.class);

    @Autowired
    private NetRelationListenerTask netRelationListenerTask;

    @PostConstruct
    public void init() {
        try {
            // A submit failure is only logged, so startup continues without the background sync.
            ThreadPool.getExecutor().execute(netRelationListenerTask);
        } catch (Exception ex) {
            LOGGER.error("Error, fail to start task.");
        }
    }

}
