/*
 * Keeps one Consumer per topic name in a process-wide map owned by an enum singleton. getConsumer
 * creates and caches a Consumer the first time a topic is requested. clear closes that topic's
 * consumer and removes it, so a later getConsumer makes a fresh one.
 */
package com.huawei.sdno.unitoposervice.sync.full.consumer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;

/**
 * 管理Consumer的单例枚举类
 *
 *
 */
public enum ConsumersMgr {

    /**
     * 枚举对象实例
     */
    INSTANCE;

    /* 已存在的consumer map */
    private static volatile Map<String, Consumer> consumers = new ConcurrentHashMap<>();

    /* 创建consumer对象时加锁 */
    private static final Object LOCK_FLAG = new Object();

    /**
     * 获取consumer对象
     *
     * @param topic kafka的topic名
     * @return Consumer
     */
    @Null
    public Consumer getConsumer(@NotNull String topic) {
        Consumer consumer = consumers.get(topic);

        if (null == consumer) {
            synchronized (LOCK_FLAG) {
                // Reading the map again inside the lock means racing threads create only one
                // Consumer per topic.
                consumer = consumers.get(topic);
                if (null == consumer) {
                    // The new Consumer does not connect yet; it builds its underlying consumer on
                    // first poll or commit.
                    consumer = new Consumer(topic);
                    consumers.put(topic, consumer);
                }
            }
        }

        return consumer;
    }

    /**
     * 清除consumer对象
     *
     * @param topic kafka的topic名
     */
    public void clear(String topic) {
        Consumer consumer = consumers.get(topic);
        if (null != consumer) {
            consumer.close();
        }
        consumers.remove(topic);
    }
}
