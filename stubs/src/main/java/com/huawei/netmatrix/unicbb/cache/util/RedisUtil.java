// Stand-in for the platform's Redis helper: one shared JedisPool on the Redis of the settings
// unitopordb.host and unitopordb.port.
package com.huawei.netmatrix.unicbb.cache.util;

import com.huawei.unitopo.stubs.Settings;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.exceptions.JedisException;

public final class RedisUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(RedisUtil.class);

    private static final JedisPool POOL = createPool();

    private RedisUtil() {
    }

    private static JedisPool createPool() {
        JedisPoolConfig config = new JedisPoolConfig();
        config.setMaxTotal(64);
        config.setJmxEnabled(false);
        return new JedisPool(config, Settings.get("unitopordb.host", "127.0.0.1"),
                Settings.getInt("unitopordb.port", 6379));
    }

    /**
     * A connection from the pool, to be closed by the caller (try-with-resources gives it back),
     * or null when Redis cannot be reached.
     */
    public static Jedis getJedis() {
        try {
            return POOL.getResource();
        } catch (JedisException e) {
            LOGGER.warn("Redis unitopordb is not reachable: {}", e.getMessage());
            return null;
        }
    }
}
