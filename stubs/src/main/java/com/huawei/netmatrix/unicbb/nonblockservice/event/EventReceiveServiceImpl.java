// Stand-in for the platform's non-blocking event service: runs received events on a pool of
// parallel workers with a bounded queue, and refuses events while the queue is full.
package com.huawei.netmatrix.unicbb.nonblockservice.event;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class EventReceiveServiceImpl {
    private final ThreadPoolExecutor executor;

    public EventReceiveServiceImpl(String name, int maxParallelNum, int maxQueueCapacity) {
        AtomicInteger count = new AtomicInteger();
        this.executor = new ThreadPoolExecutor(maxParallelNum, maxParallelNum, 60, TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(maxQueueCapacity), task -> {
                    Thread thread = new Thread(task, name + "-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                });
        this.executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Whether an event would be taken now; subclasses add their own conditions.
     */
    public boolean isAllowReceiveEvent() {
        return executor.getQueue().remainingCapacity() > 0;
    }

    /**
     * Queues the event for a worker.
     *
     * @return false when it was refused (not allowed or queue full); the caller keeps it
     */
    public boolean receiveEvent(Runnable event) {
        if (!isAllowReceiveEvent()) {
            return false;
        }
        try {
            executor.execute(event);
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }
}
