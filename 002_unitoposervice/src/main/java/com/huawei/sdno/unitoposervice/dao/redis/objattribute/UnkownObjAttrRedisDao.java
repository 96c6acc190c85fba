/*
 * Keeps batches of unrecognised object attributes in one Redis list so they can be replayed later.
 * addUnkownObjAttrs turns each whole batch into JSON and pushes it on the left.
 * consumeUnkownObjAttrs pops from the right, so batches come out oldest first, one batch per call.
 * getAllUnkownObjAttrs reads every batch without removing any and flattens them into one list.
 */
package com.huawei.sdno.unitoposervice.dao.redis.objattribute;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.netmatrix.unicbb.cache.util.RedisUtil;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.dao.redis.objattribute.model.UnkownObjAttrBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

import redis.clients.jedis.Jedis;

/**
 * 记录服务启动后未知的拓扑信息数据的保存和读取。
 *
 */
public class UnkownObjAttrRedisDao {
    /**
     * A fixed key, so all instances share this one list.
     */
    private static final String UNKOWN_OBJ_ATTR_CACHE_KEY = "com.huawei.sdno.unitoposervice.dao.redis.objattribute"
            + ".UNKOWN_OBJ_ATTR_CACHE_KEY";

    /**
     * 未知对象属性列表缓存时间限制，单位：秒
     */
    protected static final int LINK_CACHE_MAX_TIMEOUT = 21600;

    /**
     * Resets the list's lifetime to 21600 seconds each time an instance is built; EXPIRE on a
     * missing key does nothing.
     */
    public UnkownObjAttrRedisDao() {
        try (Jedis jedis = RedisUtil.getJedis()) {
            if (!Objects.isNull(jedis)) {
                jedis.expire(UNKOWN_OBJ_ATTR_CACHE_KEY, LINK_CACHE_MAX_TIMEOUT);
            }
        }
    }

    /**
     * Reverses the toJson step in addUnkownObjAttrs, because each list element holds one whole
     * batch as a JSON array.
     */
    private static List<UnkownObjAttrBean> parseAttrs(String attrsStr) {
        return JsonUtil.fromJson(attrsStr, new TypeReference<List<UnkownObjAttrBean>>() {
        });
    }

    /**
     * 将未知的对象属性保存到Redis中
     *
     * @param unkownObjAttrBeans 未知的对象属性
     */
    public void addUnkownObjAttrs(List<UnkownObjAttrBean> unkownObjAttrBeans) {
        // An empty batch would end the next consume run as soon as it is read.
        if (CollectionUtils.isEmpty(unkownObjAttrBeans)) {
            return;
        }
        try (Jedis jedis = RedisUtil.getJedis()) {
            if (!Objects.isNull(jedis)) {
                // Checked before the push because LPUSH creates the key, and afterwards it could
                // not be known whether this call made it.
                boolean isNewKey = !jedis.exists(UNKOWN_OBJ_ATTR_CACHE_KEY);
                jedis.lpush(UNKOWN_OBJ_ATTR_CACHE_KEY, JsonUtil.toJson(unkownObjAttrBeans));
                // 新建的列表需设置过期时间
                if (isNewKey) {
                    // Only a newly created list gets a timeout here, so later pushes do not extend
                    // it.
                    jedis.expire(UNKOWN_OBJ_ATTR_CACHE_KEY, LINK_CACHE_MAX_TIMEOUT);
                }
            }
        }
    }

    /**
     * 在Redis中消费未知的对象属性
     *
     * @return 未知的对象属性
     */
    public List<UnkownObjAttrBean> consumeUnkownObjAttrs() {
        try (Jedis jedis = RedisUtil.getJedis()) {
            if (Objects.isNull(jedis)) {
                // Null also comes back below when the list is empty, so callers cannot tell a
                // missing connection from an empty list.
                return null;
            }
            // RPOP takes the element that was pushed earliest: batches pushed as A then B come out
            // A first.
            String attrsStr = jedis.rpop(UNKOWN_OBJ_ATTR_CACHE_KEY);
            return attrsStr != null ? parseAttrs(attrsStr) : null;
        }
    }

    /**
     * 获取所有未知的对象属性
     *
     * @return 未知的对象属性列表
     */
    public List<UnkownObjAttrBean> getAllUnkownObjAttrs() {
        List<UnkownObjAttrBean> attrBeanList = new ArrayList<>();
        try (Jedis jedis = RedisUtil.getJedis()) {
            // The range 0 to -1 reads the whole list, newest batch first, and leaves it unchanged.
            List<String> allAttrStrs = jedis.lrange(UNKOWN_OBJ_ATTR_CACHE_KEY, 0, -1);
            if (CollectionUtils.isNotEmpty(allAttrStrs)) {
                allAttrStrs.stream().forEach(attrsStr -> attrBeanList.addAll(parseAttrs(attrsStr)));
            }
        }
        return attrBeanList;
    }
}
