// Stand-in for the platform's Redis hash operations: hashes of one domain kept under the keys
// "<domain>:<key>" on the shared Redis; strings as they are, other values as JSON (Jackson).
package com.huawei.bsp.redis.oper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * @param <V> value type of the hash fields
 */
public class MapOper<V> {
    private final String domain;

    /**
     * @param domain key prefix
     * @param dbName Redis name; there is one Redis (unitopordb), so it selects nothing
     */
    public MapOper(String domain, String dbName) {
        this.domain = domain;
    }

    /**
     * The Redis key of a hash, for callers that reach it with plain Jedis (string fields).
     */
    public String getStoreKey(String key) {
        return domain + ":" + key;
    }

    public void put(String key, String field, V value) {
        SimpleOper.withJedis(jedis -> jedis.hset(getStoreKey(key), field, SimpleOper.encode(value)));
    }

    public void putAll(String key, Map<String, V> values) {
        Map<String, String> encoded = new HashMap<>();
        values.forEach((field, value) -> encoded.put(field, SimpleOper.encode(value)));
        SimpleOper.withJedis(jedis -> jedis.hset(getStoreKey(key), encoded));
    }

    /**
     * The values of those fields that exist, in the order asked; missing fields are left out.
     */
    public List<V> get(String key, Class<V> type, String... fields) {
        List<String> texts = SimpleOper.withJedis(jedis -> jedis.hmget(getStoreKey(key), fields));
        List<V> values = new ArrayList<>();
        texts.stream().filter(Objects::nonNull).forEach(text -> values.add(SimpleOper.decode(text, type)));
        return values;
    }

    /**
     * All fields of the hash; empty when the hash does not exist.
     */
    public Map<String, V> getAll(String key, Class<V> type) {
        Map<String, String> texts = SimpleOper.withJedis(jedis -> jedis.hgetAll(getStoreKey(key)));
        Map<String, V> values = new HashMap<>();
        texts.forEach((field, text) -> values.put(field, SimpleOper.decode(text, type)));
        return values;
    }

    public void remove(String key, String... fields) {
        SimpleOper.withJedis(jedis -> jedis.hdel(getStoreKey(key), fields));
    }

    public boolean exists(String key) {
        return SimpleOper.withJedis(jedis -> jedis.exists(getStoreKey(key)));
    }

    public boolean exists(String key, String field) {
        return SimpleOper.withJedis(jedis -> jedis.hexists(getStoreKey(key), field));
    }

    /**
     * Deletes the whole hash.
     */
    public void clear(String key) {
        SimpleOper.withJedis(jedis -> jedis.del(getStoreKey(key)));
    }
}
