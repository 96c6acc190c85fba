/*
 * Runs one full export of topology resources to HFS files and drives the listeners and progress
 * around it. export first checks that no other export holds the distributed lock or shows progress
 * between 0 and 100. It then takes the lock, stops the message consumer, exports every registered
 * resource type in parallel with retries, and in a finally block restarts the consumer and
 * unlocks. The counter exportResourceNum, shared by the parallel workers, decides whether the task
 * ends SUCCEED and whether the success or failure listeners run. Each instance is a prototype and
 * must get initValue before export.
 */
package com.huawei.sdno.unitoposervice.sync.full;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.nce.hfs.api.HFSFile;
import com.huawei.netmatrix.unicbb.proxy.message.impl.MessageConsumeTimerImpl;
import com.huawei.sdno.unitoposervice.business.linkexport.ExportConst;
import com.huawei.sdno.unitoposervice.sync.full.inf.IResourceExport;
import com.huawei.sdno.unitoposervice.sync.full.listener.inf.IResourceExportTaskListener;
import com.huawei.sdno.unitoposervice.sync.full.v2.HfsResourceExporter;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.control.TempTableSyncStartProcess;
import com.huawei.sdno.unitoposervice.util.DistributedMutex;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * 拓扑视图资源导出任务
 *
 */
@Scope("prototype")
@Component
public class ResourceExportTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(ResourceExportTask.class);
    /**
     * Each resource type is tried at most this many times, with RETRY_WAIT_TIME seconds between
     * tries.
     */
    private static final int RETRY_TIMES = 20;
    private static final int RETRY_WAIT_TIME = 30;
    /**
     * Number of resource types not yet exported; it is set to the registry size before export and
     * decremented by the parallel workers, so it must be atomic. Zero or below means every type
     * succeeded.
     */
    private final AtomicInteger exportResourceNum = new AtomicInteger();
    private String syncTaskId;
    /**
     * Set by lock failures, by a type failing its last retry, by a post-listener error or by any
     * exception from the export; it suppresses the success log.
     */
    private boolean anyException;
    private boolean taskConflict;
    private List<IResourceExportTaskListener> resourceExportTaskListeners;
    private ExportResourceRegistry exportResourceRegistry;
    @Autowired
    @Qualifier("syncMessageConsumeTimerService")
    private MessageConsumeTimerImpl messageConsumeTimer;
    @Autowired
    @Lazy
    private TempTableSyncStartProcess tempTableSyncStartProcess;
    @Autowired
    @Lazy
    private ResourceExportProgressManager progressManager;

    /**
     * ResourceExportTask的初始化
     * @param taskId taskId
     * @param listeners listeners
     * @param registry registry
     * @return 当前任务
     */
    public ResourceExportTask initValue(String taskId, List<IResourceExportTaskListener> listeners,
            ExportResourceRegistry registry) {
        // Must be called before export: it fixes the task id used by every status update and at
        // once tells each listener about the task through initTask.
        this.syncTaskId = taskId;
        this.resourceExportTaskListeners = listeners;
        this.exportResourceRegistry = registry;
        resourceExportTaskListeners.forEach(listener -> listener.initTask(syncTaskId));
        return this;
    }

    @Async
    public void export() {
        // Only ServiceException is caught and recorded in the flags; unchecked errors rethrown by
        // the wrapper leave this method.
        try {
            doExportTaskWrapper();
        } catch (ServiceException serviceException) {
            processDoExportTaskWrapperException(serviceException);
        }
    }

    private void processDoExportTaskWrapperException(ServiceException serviceException) {
        this.anyException = true;
        LOGGER.error("lock error.", serviceException);
        // The conflict id is the one thrown by checkInProcess, which lets callers tell a refused
        // duplicate run apart from a lock failure.
        if ("TOPO_SYNC_CONFLICT".equals(serviceException.getId())) {
            this.taskConflict = true;
        }
    }

    // wrapper for sync resource, because execute distributeMutex lock in this method
    private void doExportTaskWrapper() throws ServiceException {
        // The conflict check stays outside the try, so a refused run never reaches releaseResource
        // and cannot unlock or restart the consumer of the export that is already running.
        checkInProcess();
        try {
            preExportTask();
            doExportTask();
        } catch (Throwable e) {
            // Marks the task FAILED and rethrows, so progress ends at 100 and isInProgress no
            // longer reports the task as running.
            processDoExportTaskException(e);
            throw e;
        } finally {
            releaseResource();
        }
    }

    /**
     * 全量导出执行前需要执行准备操作，枷锁
     *
     * @throws ServiceException 获取锁失败异常
     */
    // 锁的范围就是真正导出CVS文件中间
    private void preExportTask() throws ServiceException {
        // The lock is taken first; setStarted then moves progress to 1, which makes later
        // checkInProcess calls see this export as running.
        DistributedMutex.SYNC_FULL.lock();
        this.progressManager.setStarted(syncTaskId);
        this.tempTableSyncStartProcess.start();
        // full sync is begin, stop 消费
        LOGGER.warn("msg consumer timer is stop for full sync is begin.");
        // The incremental message consumer stays stopped until releaseResource restarts it, so
        // messages are not consumed while the full export runs.
        this.messageConsumeTimer.stop();
    }

    private void processDoExportTaskException(Throwable exception) {
        LOGGER.error("ResourceExportTask exception", exception);
        this.anyException = true;
        progressManager.setFailed(syncTaskId);
    }

    // 用于执行全量同步结束时所需要的动作
    // 解锁
    private void releaseResource() {
        LOGGER.warn("msg consumer timer is start for full sync is end.");
        // Restarts the consumer before unlocking, then writes the success log only when no
        // exception was recorded.
        this.messageConsumeTimer.start();
        DistributedMutex.SYNC_FULL.unlock();
        progressManager.writeLog(anyException);
    }

    private void doExportTask() {
        LOGGER.warn("export resource begin.");
        resourceExportTaskListeners.forEach(listener -> listener.beforeTaskExecuted(syncTaskId));
        long startTime = System.currentTimeMillis();
        // exportCVS returns only when every type has succeeded or used up its retries, because the
        // parallel forEach blocks until all entries finish.
        exportCVS();
        // Sets progress to 50 even when integer division left the per-type steps short of it; for
        // example, 3 types reach only 16 * 3 = 48.
        progressManager.afterExportFinished(syncTaskId);
        logCostTime(startTime);
        postExport();
        // Status becomes SUCCEED only when every resource type was exported.
        if (isAllResourceExportSucessfully()) {
            progressManager.setSuccess(syncTaskId);
        } else {
            progressManager.setFailed(syncTaskId);
        }
        logWholeTaskCostTime(startTime);
    }

    private void postExport() {
        // On success the afterTaskSucceed listeners run and advance progress; otherwise every
        // listener gets afterTaskFailed and progress stays at 50 until setFailed.
        if (isAllResourceExportSucessfully()) {
            LOGGER.warn("export resource successfully.");
            executeAllPostListeners();
        } else {
            LOGGER.error("export resource failed.");
            executeAllFailedPostListeners();
        }
    }

    private void executeAllPostListeners() {
        int taskSize = resourceExportTaskListeners.size();
        int all = ResourceExportProgressManager.EXPORT_FILE_PROGRESS;
        // The 50 points above EXPORT_FILE_PROGRESS are split evenly: with 4 listeners piece is 12,
        // giving 62, 74, 86 and 98 before setSuccess sets 100.
        int piece =  all / taskSize;
        int progress = all;
        for (IResourceExportTaskListener listener : resourceExportTaskListeners) {
            try {
                excutePostListener(listener);
                progress += piece;
                progressManager.updateProgress(progress);
            } catch (ServiceException e) {
                // A failing listener is logged and flagged, the loop moves on to the next one, and
                // progress does not advance for it.
                processException(listener, e);
            }
        }
    }

    private void executeAllFailedPostListeners() {
        for (IResourceExportTaskListener listener : resourceExportTaskListeners) {
            listener.afterTaskFailed(syncTaskId);
        }
    }

    private boolean isAllResourceExportSucessfully() {
        // Reads the shared counter, so it is meaningful only after exportCVS has set it and
        // counted it down.
        return this.exportResourceNum.get() <= 0;
    }

    private void processException(IResourceExportTaskListener listener, ServiceException exception) {
        LOGGER.error("{} execute after task success error.", listener.getClass().getCanonicalName(), exception);
        this.anyException = true;
    }

    private void excutePostListener(IResourceExportTaskListener listener) throws ServiceException {
        long startTime = System.currentTimeMillis();
        LOGGER.warn("begin to handler listener {}", listener.getClass().getCanonicalName());
        listener.afterTaskSucceed(syncTaskId);
        long costTime = System.currentTimeMillis() - startTime;
        LOGGER.warn("end to handler listener {}, cost: {}ms", listener.getClass().getCanonicalName(), costTime);
    }

    private void exportCVS() {
        Map<String, IResourceExport> resourceExportMap = this.exportResourceRegistry.getRegistry();
        // allTypes is captured before the parallel run, so every worker divides progress by the
        // same total.
        int allTypes = resourceExportMap.size();
        exportResourceNum.set(allTypes);
        // Deletes the previous export directory tree before any new file is written.
        clearHistoryFile();
        // Types are exported concurrently, so a slow or retrying type holds up only its own
        // worker.
        resourceExportMap.entrySet().parallelStream().forEach(entry -> {
            String resourceType = entry.getKey();
            LOGGER.warn("start to export resource:{}", resourceType);
            IResourceExport resourceExport = entry.getValue();
            executeAndWaiteExportTask(allTypes, resourceType, resourceExport);
        });
    }

    private void executeAndWaiteExportTask(int allTypes, String resourceType, IResourceExport resourceExport) {
        int exportTimes = 1;
        // Tries count from 1 to RETRY_TIMES; on success the counter drops and the loop breaks, and
        // on failure the try is logged and the worker sleeps 30 seconds. A type that fails all 20
        // tries leaves the counter above zero, so the task ends FAILED.
        while (isNotReachMaxRetryTimes(exportTimes)) {
            try {
                new HfsResourceExporter().executeExportTask(resourceExport);
                exportResourceNum.decrementAndGet();
                updateOneExportTaskProgress(allTypes);
                LOGGER.warn("export resource {} succeed.", resourceType);
                break;
            } catch (Exception e) {
                processExportException(resourceType, exportTimes, e);
                exportTimes ++;
                waitAwhile();
            }
        }
    }

    private void updateOneExportTaskProgress(int allTypes) {
        if(allTypes > 0){
            // Progress is the number of finished types times 50 / allTypes; for example, 5 types
            // give steps of 10, so three finished types report 30.
            int onePiece = ResourceExportProgressManager.EXPORT_FILE_PROGRESS / allTypes;
            int currentProgress = onePiece * (allTypes - exportResourceNum.get());
            progressManager.updateProgress(currentProgress);
        }
    }

    private void clearHistoryFile() {
        HFSFile exportToBeDel = new HFSFile(ExportConst.SUPER_FULL_EXPORT_FILE_DIR);
        LOGGER.warn("Export -- Restore result: {}", exportToBeDel.delTree());
    }

    private void processExportException(String resourceType, int exportTimes, Exception exception) {
        LOGGER.error("export resource {} failed, count={}.", resourceType, exportTimes);
        LOGGER.error("export resource", exception);
        // Only the final failed try marks the task as having an exception; earlier failures are
        // just logged.
        if (exportTimes == RETRY_TIMES) {
            this.anyException = true;
        }
    }

    private boolean isNotReachMaxRetryTimes(int exportTimes) {
        return exportTimes <= RETRY_TIMES;
    }

    private void waitAwhile() {
        try {
            TimeUnit.SECONDS.sleep(RETRY_WAIT_TIME);
        } catch (InterruptedException e1) {
            LOGGER.error("Sleep catch an exception.");
        }
    }

    private void checkInProcess() throws ServiceException {
        // Either signal counts as a running export: the lock held, or stored progress between 1
        // and 99. Listeners are told of the conflict before the exception is thrown.
        if (DistributedMutex.SYNC_FULL.isLocked() || progressManager.isInProgress()) {
            LOGGER.warn("export is already in process");
            resourceExportTaskListeners.forEach(listener -> listener.taskConflict(syncTaskId));
            throw new ServiceException("TOPO_SYNC_CONFLICT", "Task conflict");
        }
    }

    private void logCostTime(long startTime) {
        long timeCost =  System.currentTimeMillis() - startTime;
        LOGGER.warn("time cost to create export task:{} ms.", timeCost);
    }

    private void logWholeTaskCostTime(long startTime) {
        long costTime = System.currentTimeMillis() - startTime;
        LOGGER.warn("export resource end, total cost:{}ms", costTime);
    }

    public AtomicInteger getExportResourceNum() {
        return exportResourceNum;
    }

    public String getSyncTaskId() {
        return syncTaskId;
    }

    public boolean isAnyException() {
        return anyException;
    }

    public boolean isTaskConflict() {
        return taskConflict;
    }

    public List<IResourceExportTaskListener> getResourceExportTaskListeners() {
        return resourceExportTaskListeners;
    }

    public ExportResourceRegistry getExportResourceRegistry() {
        return exportResourceRegistry;
    }

    public MessageConsumeTimerImpl getMessageConsumeTimer() {
        return messageConsumeTimer;
    }

    public TempTableSyncStartProcess getTempTableSyncStartProcess() {
        return tempTableSyncStartProcess;
    }

    public ResourceExportProgressManager getProgressManager() {
        return progressManager;
    }

    public void setSyncTaskId(String syncTaskId) {
        this.syncTaskId = syncTaskId;
    }

    public void setAnyException(boolean anyException) {
        this.anyException = anyException;
    }

    public void setTaskConflict(boolean taskConflict) {
        this.taskConflict = taskConflict;
    }

    public void setResourceExportTaskListeners(List<IResourceExportTaskListener> resourceExportTaskListeners) {
        this.resourceExportTaskListeners = resourceExportTaskListeners;
    }

    public void setExportResourceRegistry(ExportResourceRegistry exportResourceRegistry) {
        this.exportResourceRegistry = exportResourceRegistry;
    }

    public void setMessageConsumeTimer(MessageConsumeTimerImpl messageConsumeTimer) {
        this.messageConsumeTimer = messageConsumeTimer;
    }

    public void setTempTableSyncStartProcess(TempTableSyncStartProcess tempTableSyncStartProcess) {
        this.tempTableSyncStartProcess = tempTableSyncStartProcess;
    }

    public void setProgressManager(ResourceExportProgressManager progressManager) {
        this.progressManager = progressManager;
    }
}
