// Stand-in for the message queue client's consumer factory: consumers over the same Redis lists
// that SDNOMessagePublisher pushes to (one list per topic, key = topic name).
package com.huawei.cloudsop.mq.api.factory;

import com.huawei.cloudsop.mq.api.consumer.IConsumer;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecords;
import com.huawei.cloudsop.mq.exception.MqException;
import com.huawei.netmatrix.unicbb.cache.util.RedisUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.util.KeyValue;

public final class ConsumerFactory {
    private static final ConsumerFactory INSTANCE = new ConsumerFactory();

    private static final int DEFAULT_MAX_POLL_RECORDS = 500;

    private ConsumerFactory() {
    }

    public static ConsumerFactory getInstance() {
        return INSTANCE;
    }

    /**
     * A consumer; of the configuration only "max.poll.records" is used.
     */
    public IConsumer<String, String> getConsumer(Map<String, Object> config) {
        Object maxRecords = config.get("max.poll.records");
        return new RedisListConsumer(
                maxRecords == null ? DEFAULT_MAX_POLL_RECORDS : Integer.parseInt(maxRecords.toString()));
    }

    /**
     * Popping removes the messages, so commit has nothing left to do.
     */
    private static final class RedisListConsumer implements IConsumer<String, String> {
        private final int maxPollRecords;

        private volatile List<String> topics = new ArrayList<>();

        RedisListConsumer(int maxPollRecords) {
            this.maxPollRecords = maxPollRecords;
        }

        @Override
        public void subscribe(List<String> newTopics) throws MqException {
            if (newTopics == null || newTopics.isEmpty()) {
                throw new MqException("No topic to subscribe to.");
            }
            this.topics = new ArrayList<>(newTopics);
        }

        @Override
        public IConsumerRecords<String, String> poll(int timeout) {
            List<String> values = new ArrayList<>();
            try (Jedis jedis = RedisUtil.getJedis()) {
                if (jedis == null || topics.isEmpty()) {
                    return values::iterator;
                }
                for (String topic : topics) {
                    List<String> popped = jedis.lpop(topic, maxPollRecords - values.size());
                    if (popped != null) {
                        values.addAll(popped);
                    }
                    if (values.size() >= maxPollRecords) {
                        return values::iterator;
                    }
                }
                if (values.isEmpty() && timeout > 0) {
                    KeyValue<String, String> first = jedis.blpop(timeout / 1000.0, topics.toArray(new String[0]));
                    if (first != null) {
                        values.add(first.getValue());
                    }
                }
            }
            return values::iterator;
        }

        @Override
        public void commit() {
        }

        @Override
        public void close() {
            topics = new ArrayList<>();
        }
    }
}
