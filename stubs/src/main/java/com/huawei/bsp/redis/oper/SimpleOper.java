// Stand-in for the platform's Redis string operations: values of one domain kept under the keys
// "<domain>:<key>" on the shared Redis; strings as they are, other values as JSON (Jackson).
package com.huawei.bsp.redis.oper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.netmatrix.unicbb.cache.util.RedisUtil;

import java.util.function.Function;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.exceptions.JedisConnectionException;

/**
 * @param <V> value type
 */
public class SimpleOper<V> {
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final String domain;

    /** Null: strings raw, the rest JSON by MAPPER. Else every value goes through this mapper. */
    private final ObjectMapper ownMapper;

    /**
     * @param domain key prefix
     * @param dbName Redis name; there is one Redis (unitopordb), so it selects nothing
     */
    public SimpleOper(String domain, String dbName) {
        this(domain, dbName, null);
    }

    protected SimpleOper(String domain, String dbName, ObjectMapper mapper) {
        this.domain = domain;
        this.ownMapper = mapper;
    }

    public void set(String key, V value) {
        String text = ownMapper == null ? encode(value) : write(ownMapper, value);
        withJedis(jedis -> jedis.set(storeKey(key), text));
    }

    /**
     * The value, or null when the key is absent or expired.
     */
    public V get(String key, Class<V> type) {
        String text = withJedis(jedis -> jedis.get(storeKey(key)));
        return ownMapper == null ? decode(text, type) : read(ownMapper, text, type);
    }

    public boolean exists(String key) {
        return withJedis(jedis -> jedis.exists(storeKey(key)));
    }

    public void expire(String key, int seconds) {
        withJedis(jedis -> jedis.expire(storeKey(key), seconds));
    }

    private String storeKey(String key) {
        return domain + ":" + key;
    }

    static <R> R withJedis(Function<Jedis, R> action) {
        try (Jedis jedis = RedisUtil.getJedis()) {
            if (jedis == null) {
                throw new JedisConnectionException("Redis unitopordb is not reachable");
            }
            return action.apply(jedis);
        }
    }

    static String encode(Object value) {
        return value instanceof String ? (String) value : write(MAPPER, value);
    }

    static <T> T decode(String text, Class<T> type) {
        return type == String.class ? type.cast(text) : read(MAPPER, text, type);
    }

    private static String write(ObjectMapper mapper, Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Cannot write value as JSON", e);
        }
    }

    private static <T> T read(ObjectMapper mapper, String text, Class<T> type) {
        if (text == null) {
            return null;
        }
        try {
            return mapper.readValue(text, type);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException("Cannot read Redis value as " + type.getName(), e);
        }
    }
}
