/*
 * Runs the edge synchronizers returned by synchronizers() concurrently on a thread pool when a
 * full pull succeeds, then waits for them and reports a failure. Each task counts down a shared
 * latch in finally, so a failing synchronizer still releases the wait. The caller waits at most
 * WAITINGCHILDTIMEOUT seconds. It then rethrows the first recorded ServiceException, or else the
 * first RuntimeException.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.thread.threadpool.NCEThreadPoolTaskExecutor;
import com.huawei.sdno.unitoposervice.sync.full.listener.impl.DefaultResourceExportTaskListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 平面间的边没有依赖，可以使用多线程并发计算.
 */
public abstract class EdgeParallelSynchronizer extends DefaultResourceExportTaskListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(IntegrateEdgeSynchronizer.class);

    /**
     * 子线程计算超时时间（秒）
     */
    private static final int WAITINGCHILDTIMEOUT = 3600;

    @Autowired
    private NCEThreadPoolTaskExecutor threadExecutor;

    protected abstract List<EdgeAbstractSynchronizer> synchronizers();

    /**
     * 全量拉取成功事件监听
     *
     * @param taskId 全量拉取任务的taskId
     * @throws ServiceException 服务异常
     */
    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        List<EdgeAbstractSynchronizer> edgeAbstractSynchronizerList = synchronizers();
        // One count per synchronizer; with an empty list the await returns at once.
        CountDownLatch latch = new CountDownLatch(edgeAbstractSynchronizerList.size());
        // Synchronized lists, because pool threads append to them concurrently.
        List<ServiceException> exceptions = Collections.synchronizedList(new ArrayList<>());
        List<RuntimeException> runtimeExceptions = Collections.synchronizedList(new ArrayList<>());
        for (EdgeAbstractSynchronizer edgeAbstractSynchronizer : edgeAbstractSynchronizerList) {
            threadExecutor.submit(() -> {
                try {
                    // 调用单独线程去做单个edge的计算
                    edgeAbstractSynchronizer.afterTaskSucceed(taskId);
                } catch (ServiceException e1) {
                    LOGGER.error("", e1);
                    // 记录异常信息
                    exceptions.add(e1);
                } catch (RuntimeException e2) {
                    LOGGER.error("", e2);
                    // 记录异常信息
                    runtimeExceptions.add(e2);
                } finally {
                    latch.countDown();
                }
            });
        }
        try {
            // On timeout or interrupt the method only logs, then checks whatever failures have
            // been recorded so far; tasks still running are not cancelled.
            boolean waitResult = latch.await(WAITINGCHILDTIMEOUT, TimeUnit.SECONDS);
            if (!waitResult) {
                LOGGER.warn("Waiting EdgeSynchronizer result  timeout");
            }
        } catch (InterruptedException e) {
            LOGGER.warn("Waiting EdgeSynchronizer  Interrupt.");
        }
        // Checked failures take precedence over runtime ones, and only the first entry of each
        // list is thrown.
        if (!exceptions.isEmpty()) {
            throw exceptions.get(0);
        }
        if (!runtimeExceptions.isEmpty()) {
            throw runtimeExceptions.get(0);
        }
    }
}
