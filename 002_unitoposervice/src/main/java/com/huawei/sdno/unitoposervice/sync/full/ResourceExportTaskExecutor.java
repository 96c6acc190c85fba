/*
 * Starts full exports of the topology. At startup it checks, on a pool thread, whether the data
 * plane already has nodes; if the data plane is empty, it waits for Redis and the NCD service
 * before exporting. synchronize lets a caller trigger an export by task id. Each export gets a new
 * ResourceExportTask from the object factory, seeded with the listeners for the current deployment
 * mode and the shared registry.
 */
package com.huawei.sdno.unitoposervice.sync.full;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.restclient.resthelper.RestfulProxy;
import com.huawei.netmatrix.unicbb.restclient.resthelper.debug.DebugRestMsgPrinter;
import com.huawei.netmatrix.unicbb.util.thread.ThreadPool;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvContainerDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvContainerQueryCondition;
import com.huawei.sdno.unitoposervice.external.rms.NcdProxy;
import com.huawei.sdno.unitoposervice.sync.full.listener.inf.IResourceExportTaskListener;
import com.huawei.sdno.unitoposervice.util.DistributedMutex;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * 拓扑视图资源导出任务执行器
 *
 */
public class ResourceExportTaskExecutor {
    private static final Logger LOGGER = LoggerFactory.getLogger(ResourceExportTaskExecutor.class);
    private static final int RETRY_WAIT_TIME = 30;
    private static final int DELAY_TIME = 300;
    @Autowired
    @Lazy
    private ExportResourceRegistry exportResourceRegistry;
    @Autowired
    @Lazy
    private UniTopoInvContainerDao uniTopoInvContainerDao;
    @Autowired
    @Lazy
    private ResourceExportTaskListenerManager resourceExportTaskListenerManager;
    @Autowired
    @Lazy
    private ObjectFactory<ResourceExportTask> resourceExportTask;

    /**
     * ResourceExportTaskExecutor初始化方法
     */
    public void init() {
        RestfulProxy.setPrinter(new DebugRestMsgPrinter());
        // initSync runs on a pool thread because its checks retry without end and it first sleeps
        // 300 seconds.
        ThreadPool.getExecutor().execute(this::initSync);
    }

    /**
     * 手动触发全量同步
     * @param syncTaskId taskId
     * @throws ServiceException Redis检查失败
     */
    public void synchronize(String syncTaskId) throws ServiceException {
        // A failed Redis check throws here, before any task is created or any listener is told
        // about it.
        DistributedMutex.checkRedis();
        export(syncTaskId);
    }

    // Init synchronize resources
    private void initSync() {
        boolean isHasDataInDataPlane = isHasDataInDataPlane();
        // A non-empty data plane means data is already present, so the startup export is skipped.
        if (isHasDataInDataPlane) {
            LOGGER.warn("Data exit not need init sync.");
            return;
        }
        waitExternalService();
        synchronizeWithoutException();
    }

    private void waitExternalService() {
        // Waits DELAY_TIME (300 s) first, then retries every 30 s until both the Redis check and
        // the NCD id query succeed without a ServiceException.
        sleep(DELAY_TIME);
        while (true) {
            try {
                DistributedMutex.checkRedis();
                NcdProxy.queryAllNCDIds();
                break;
            } catch (ServiceException e) {
                LOGGER.error("query resource exception, and will retry", e);
                LOGGER.warn("Retry to initSync");
                this.sleep(RETRY_WAIT_TIME);
            }
        }
    }

    private boolean isHasDataInDataPlane() {
        // Loops until the count query succeeds, retrying every 30 seconds; any count other than 0
        // means data is present.
        while (true) {
            try {
                TopoInvContainerQueryCondition defaultCondition = new TopoInvContainerQueryCondition();
                long countResource = this.uniTopoInvContainerDao.countViewNodes(false, defaultCondition);
                return countResource != 0;
            } catch (ServiceException e) {
                LOGGER.error("Count nodes error", e);
                this.sleep(RETRY_WAIT_TIME);
            }
        }
    }

    private void synchronizeWithoutException() {
        LOGGER.warn("start to export resource when init.");
        try {
            // A random UUID serves as the task id for the startup export, and its errors are only
            // logged.
            this.synchronize(UUID.randomUUID().toString());
        } catch (ServiceException e) {
            LOGGER.error("synchronize error", e);
        }
    }

    private void export(String syncTaskId) {
        List<IResourceExportTaskListener> listener = resourceExportTaskListenerManager
                .getResourceExportTaskListeners();
        // getObject yields a new prototype task each time, so counters and flags from an earlier
        // export are not reused.
        resourceExportTask.getObject().initValue(syncTaskId, listener, exportResourceRegistry).export();
    }

    private void sleep(int delayTime) {
        try {
            TimeUnit.SECONDS.sleep(delayTime);
        } catch (InterruptedException e) {
            LOGGER.error("InterruptedException error", e);
        }
    }

    public ExportResourceRegistry getExportResourceRegistry() {
        return exportResourceRegistry;
    }

    public UniTopoInvContainerDao getUniTopoInvContainerDao() {
        return uniTopoInvContainerDao;
    }

    public ResourceExportTaskListenerManager getResourceExportTaskListenerManager() {
        return resourceExportTaskListenerManager;
    }

    public ObjectFactory<ResourceExportTask> getResourceExportTask() {
        return resourceExportTask;
    }

    public void setExportResourceRegistry(ExportResourceRegistry exportResourceRegistry) {
        this.exportResourceRegistry = exportResourceRegistry;
    }

    public void setUniTopoInvContainerDao(UniTopoInvContainerDao uniTopoInvContainerDao) {
        this.uniTopoInvContainerDao = uniTopoInvContainerDao;
    }

    public void setResourceExportTaskListenerManager(ResourceExportTaskListenerManager resourceExportTaskListenerManager) {
        this.resourceExportTaskListenerManager = resourceExportTaskListenerManager;
    }

    public void setResourceExportTask(ObjectFactory<ResourceExportTask> resourceExportTask) {
        this.resourceExportTask = resourceExportTask;
    }
}
