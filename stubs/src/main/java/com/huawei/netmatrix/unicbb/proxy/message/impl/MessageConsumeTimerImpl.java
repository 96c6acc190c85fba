// Stand-in for the platform's message consume timer: while started, polls the Redis lists of the
// topics of the handlers given to it (Spring XML) and hands them what it pops.
package com.huawei.netmatrix.unicbb.proxy.message.impl;

import com.huawei.netmatrix.unicbb.cache.util.RedisUtil;
import com.huawei.netmatrix.unicbb.model.base.message.SDNOMessage;
import com.huawei.netmatrix.unicbb.nonblockservice.event.EventReceiveServiceImpl;
import com.huawei.netmatrix.unicbb.proxy.message.BatchSDNOMessagesHandler;
import com.huawei.netmatrix.unicbb.proxy.message.SDNOMessageHandler;
import com.huawei.netmatrix.unicbb.proxy.message.model.BatchSDNOMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;

/**
 * Each round pops up to {@value #BATCH_SIZE} messages per topic: a batch handler gets them as one
 * BatchSDNOMessages, a single handler one by one. With an event receive service set, a round only
 * pops while that service allows events (otherwise the messages wait in Redis) and the handling
 * runs on its workers.
 */
public class MessageConsumeTimerImpl {
    private static final Logger LOGGER = LoggerFactory.getLogger(MessageConsumeTimerImpl.class);

    private static final int BATCH_SIZE = 100;

    private static final long PERIOD_MILLIS = 1000;

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "MessageConsumeTimer");
        thread.setDaemon(true);
        return thread;
    });

    private List<SDNOMessageHandler> messageHandlers = new ArrayList<>();

    private List<BatchSDNOMessagesHandler> batchMessageHandlers = new ArrayList<>();

    private EventReceiveServiceImpl eventReceiveService;

    private ScheduledFuture<?> polling;

    public void setMessageHandlers(List<SDNOMessageHandler> messageHandlers) {
        this.messageHandlers = messageHandlers;
    }

    public void setBatchMessageHandlers(List<BatchSDNOMessagesHandler> batchMessageHandlers) {
        this.batchMessageHandlers = batchMessageHandlers;
    }

    public void setEventReceiveService(EventReceiveServiceImpl eventReceiveService) {
        this.eventReceiveService = eventReceiveService;
    }

    /**
     * Starts polling; does nothing while already started.
     */
    public synchronized void start() {
        if (polling == null) {
            polling = scheduler.scheduleWithFixedDelay(this::pollOnce, 0, PERIOD_MILLIS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Stops polling after the current round; messages pushed meanwhile wait in Redis.
     */
    public synchronized void stop() {
        if (polling != null) {
            polling.cancel(false);
            polling = null;
        }
    }

    private void pollOnce() {
        try {
            for (BatchSDNOMessagesHandler handler : batchMessageHandlers) {
                for (String topic : handler.getTopics()) {
                    List<SDNOMessage> messages = pop(topic);
                    if (!messages.isEmpty()) {
                        deliver(handler.getHandlerName(),
                                () -> handler.handleMessage(new BatchSDNOMessages(messages)));
                    }
                }
            }
            for (SDNOMessageHandler handler : messageHandlers) {
                for (String topic : handler.getTopics()) {
                    for (SDNOMessage message : pop(topic)) {
                        deliver(handler.getHandlerName(), () -> handler.handleMessage(message));
                    }
                }
            }
        } catch (RuntimeException e) {
            LOGGER.warn("Message polling failed: {}", e.getMessage());
        }
    }

    private List<SDNOMessage> pop(String topic) {
        if (eventReceiveService != null && !eventReceiveService.isAllowReceiveEvent()) {
            return List.of();
        }
        try (Jedis jedis = RedisUtil.getJedis()) {
            List<String> payloads = jedis == null ? null : jedis.lpop(topic, BATCH_SIZE);
            if (payloads == null) {
                return List.of();
            }
            return payloads.stream().map(payload -> new SDNOMessage(topic, payload)).collect(Collectors.toList());
        }
    }

    private void deliver(String handlerName, Handling handling) {
        Runnable task = () -> {
            try {
                handling.run();
            } catch (Exception e) {
                LOGGER.error("Message handler {} failed", handlerName, e);
            }
        };
        if (eventReceiveService == null || !eventReceiveService.receiveEvent(task)) {
            task.run();
        }
    }

    @FunctionalInterface
    private interface Handling {
        void run() throws Exception;
    }
}
