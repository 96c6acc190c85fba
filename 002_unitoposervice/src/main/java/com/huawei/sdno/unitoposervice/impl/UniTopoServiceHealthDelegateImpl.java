/*
 * Reports service health in two ways. The first is a running-task count taken from the full-sync
 * distributed lock. The second is a probe that touches the database and the Redis store; in
 * "start" mode the probe skips both. Otherwise the probe fails with whatever exception the DAO or
 * Redis call throws, since nothing here catches it.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.redis.oper.SimpleOper;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.dao.daos.GisInfoDao;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceHealthDelegate;
import com.huawei.sdno.unitoposervice.model.TaskInfo;
import com.huawei.sdno.unitoposervice.util.DistributedMutex;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * UniTopoServiceHealthDelegateImpl
 *
 */
@Component("uniTopoServiceHealthDelegateImpl")
public class UniTopoServiceHealthDelegateImpl implements UniTopoServiceHealthDelegate {

    private static final Logger LOGGER = LoggerFactory.getLogger(UniTopoServiceHealthDelegateImpl.class);

    /**
     * Created on the first health check outside "start" mode and reused afterwards.
     */
    private SimpleOper<Integer> synchStatusOper;

    @Autowired
    private GisInfoDao gisInfoDao;

    @Override
    public TaskInfo checkTaskCount(HttpContext context) {
        int taskCount = 0;
        // Only the full-sync lock is checked, so the count is always either 0 or 1.
        if (DistributedMutex.SYNC_FULL.isLocked()) {
            LOGGER.warn("sync task is running");
            taskCount++;
        }

        TaskInfo task = new TaskInfo();
        task.setTaskCount(taskCount);
        LOGGER.info("Current task num:{}", taskCount);
        return task;
    }

    @Override
    public void healthCheck(HttpContext context, String mode) throws ServiceException {
        // 启动过程中的健康检查不探测数据库
        if ("start".equals(mode)) {
            LOGGER.info("Starting mode health check, skip check db.");
            return;
        }
        // 数据库测试
        gisInfoDao.getGisInfoByType("test");

        // redis连接测试
        if (null == synchStatusOper) {
            synchStatusOper = new SimpleOper<>("unitoposervice", "unitopordb");
        }
        // The existence result is discarded; the call only needs to reach Redis without throwing.
        synchStatusOper.exists("test");
    }
}
