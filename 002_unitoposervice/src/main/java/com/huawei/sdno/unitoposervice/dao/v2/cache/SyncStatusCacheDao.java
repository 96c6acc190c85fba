/*
 * Stores which copy of the table is active as a single string under one shared Redis key.
 * setUsingTempTable writes the temp marker with a timeout, and setUsingWorkingTable writes the
 * work marker. isUsingTempTable returns true only for the temp marker, so a missing key means the
 * working table.
 */
package com.huawei.sdno.unitoposervice.dao.v2.cache;

import com.huawei.netmatrix.unicbb.cache.util.RedisUtil;

import redis.clients.jedis.Jedis;

/**
 * 表的同步状态属性，为了实现一个表数据分为两份：工作表、临时表。默认所有对象的操作均在工作表上进行。
 * 当拓扑数据分多次采集并更新时，使用一个临时表来缓存采集数据，待采集工作完成后，将临时表的数据和工作表中的数据进行合并，填到工作表中，这样老的未在采集工作中更新到数据可以保存到工作表中。
 *
 */
public final class SyncStatusCacheDao {
    /**
     * 24 × 3600 = 86400 seconds, one day; if nothing switches back, the temp flag then lapses and
     * readers return to the working table.
     */
    private static final int CACHE_MAX_TIMEOUT = 24 * 3600;

    private static final String TEMP_TABLE = "temp";

    private static final String WORKING_TABLE = "work";

    private static final String CACHE_KEY = "com.huawei.sdno.unitoposervice.dao.v2.redis.UsingTableName";

    private SyncStatusCacheDao() {
    }

    /**
     * 判断当前是否要查询操作临时表
     *
     * @return true：使用临时表名字；false：不使用临时表名字
     */
    public static boolean isUsingTempTable() {
        try (Jedis jedis = RedisUtil.getJedis()) {
            String tableName = jedis.get(CACHE_KEY);
            if (tableName == null) {
                return false;
            }
            return tableName.equals(TEMP_TABLE);
        }
    }

    /**
     * 设置当前正在使用临时表
     */
    public static void setUsingTempTable() {
        try (Jedis jedis = RedisUtil.getJedis()) {
            jedis.set(CACHE_KEY, TEMP_TABLE);
            jedis.expire(CACHE_KEY, CACHE_MAX_TIMEOUT);
        }
    }

    /**
     * 设置当前正在使用工作表
     */
    public static void setUsingWorkingTable() {
        try (Jedis jedis = RedisUtil.getJedis()) {
            jedis.set(CACHE_KEY, WORKING_TABLE);
        }
    }
}
