/*
 * Lazily creates one message consumer per instance, subscribed to a single topic, and exposes
 * poll, commit and close over it. The first poll or commit builds the underlying consumer through
 * ConsumerFactory, using a config map fixed here, under a lock shared by every instance. Offsets
 * are not auto-committed, so callers poll and then call commit to record progress. close drops the
 * consumer, so the next poll or commit builds and subscribes a new one.
 */
package com.huawei.sdno.unitoposervice.sync.full.consumer;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.cloudsop.mq.api.consumer.IConsumer;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecords;
import com.huawei.cloudsop.mq.api.factory.ConsumerFactory;
import com.huawei.cloudsop.mq.exception.MqException;
import com.huawei.netmatrix.unicbb.exception.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Null;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Consumer
 *
 */
public class Consumer {

    private static final Logger LOGGER = LoggerFactory.getLogger(Consumer.class);

    /* 消费组ID */
    private static final String GROUP_ID = DefaultEnvUtil.getAppName();

    /* 拉取的消息字节数上限，默认2M */
    private static final int FETCH_MESSAGE_MAX_BYTES = 2097152;

    /* 拉取消息批次大小 */
    private static final int MAX_POLL_RECORDS = 50;

    /* 创建consumer对象时加锁 */
    private static final Object LOCK_FLAG = new Object();

    /* 消费者订阅的topic名称 */
    private final String topic;

    /* 消费者对象 */
    private volatile IConsumer<String, String> consumerObj;

    /**
     * The constructor is protected, so instances are made within this package, for example by
     * ConsumersMgr, which keeps one per topic. The topic must not be null because buildConsumerCfg
     * calls contains on it.
     */
    protected Consumer(@NotNull String topic) {
        this.topic = topic;
    }

    /**
     * 获取consumer对象
     *
     * @return Consumer
     */
    @Null
    private IConsumer<String, String> getConsumer() {
        // Double-checked locking: the volatile field lets the unlocked check see a consumer built
        // by another thread, and the second check inside the lock stops two threads from both
        // building one. LOCK_FLAG is static, so builds for different topics are serialized too.
        if (null == this.consumerObj) {
            synchronized (LOCK_FLAG) {
                if (null == this.consumerObj) {
                    buildConsumer();
                }
            }
        }
        // This is null when the factory returned no consumer, and the next call tries the build
        // again.
        return this.consumerObj;
    }

    /**
     * 构建consumer对象并订阅topic
     */
    private void buildConsumer() {
        this.consumerObj = ConsumerFactory.getInstance().getConsumer(buildConsumerCfg());
        try {
            if (null == this.consumerObj) {
                LOGGER.error("get kafka Consumer failed....");
            } else {
                List<String> topics = new ArrayList<>();
                topics.add(this.topic);
                // The subscription list holds only this instance's topic.
                this.consumerObj.subscribe(topics);
            }
        } catch (MqException e) {
            LOGGER.error("get kafka Consumer exception, exception is {}", ExceptionUtil.getCallStack(e));
        }
    }

    /**
     * 构建Consumer的配置参数
     *
     * @return 配置参数
     */
    private Map<String, Object> buildConsumerCfg() {
        Map<String, Object> cfg = new HashMap<>();
        cfg.put("group.id", GROUP_ID);
        // With auto commit off, consumption progress is recorded only through commit().
        cfg.put("enable.auto.commit", "false");
        // 2097152 bytes is 2 MiB per fetch, and one poll returns at most 50 records.
        cfg.put("fetch.message.max.bytes", FETCH_MESSAGE_MAX_BYTES);
        cfg.put("max.poll.records", MAX_POLL_RECORDS);
        // String deserializers for key and value match the IConsumer<String, String> type.
        cfg.put("key.deserializer", "org.apache.kafka.common.serialization.StringDeserializer");
        cfg.put("value.deserializer", "org.apache.kafka.common.serialization.StringDeserializer");

        // A cipher class setting is added only for topics whose name contains
        // "_ForwardingDomain_DB".
        if (this.topic.contains("_ForwardingDomain_DB")) {
            cfg.put("security.storage.cipher", "org.apache.kafka.common.security.DefaultCipher");
        }

        return cfg;
    }

    /**
     * 拉取消息
     *
     * @param timeout 拉取超时时间
     * @return ConsumerRecords<String, String>
     */
    @Null
    public IConsumerRecords<String, String> poll(int timeout) {
        // Returns null when no consumer could be built, so callers must check the result.
        IConsumer<String, String> existsConsumer = getConsumer();
        if (null != existsConsumer) {
            return existsConsumer.poll(timeout);
        }
        return null;
    }

    /**
     * 提交消费进度
     */
    public void commit() {
        getConsumer().commit();
    }

    /**
     * 关闭consumer
     */
    public void close() {
        // Setting the field to null afterwards lets getConsumer build a new consumer on next use.
        if (null != this.consumerObj) {
            this.consumerObj.close();
        }
        this.consumerObj = null;
    }

}
