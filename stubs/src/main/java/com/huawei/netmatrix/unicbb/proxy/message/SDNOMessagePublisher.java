// Stand-in for the platform's message publisher: RPUSHes the message onto the Redis list named
// after the topic (a string as it is, anything else as JSON).
package com.huawei.netmatrix.unicbb.proxy.message;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.netmatrix.unicbb.cache.util.RedisUtil;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.exceptions.JedisConnectionException;

public final class SDNOMessagePublisher {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private SDNOMessagePublisher() {
    }

    /**
     * @param topic topic, the Redis list key
     * @param message payload
     * @param key message key; a list keeps its order anyway, so it is not used here
     */
    public static void produceMsg(String topic, Object message, String key) {
        String payload;
        try {
            payload = message instanceof String ? (String) message : MAPPER.writeValueAsString(message);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Cannot write message for topic " + topic + " as JSON", e);
        }
        try (Jedis jedis = RedisUtil.getJedis()) {
            if (jedis == null) {
                throw new JedisConnectionException("Redis unitopordb is not reachable");
            }
            jedis.rpush(topic, payload);
        }
    }
}
