/*
 * Stores resource-ID-to-state maps in Redis under a per-type key and reads them back
 * destructively, so each saved entry is returned by one read. Handlers call the save method and a
 * reader calls the get method. Both methods are synchronized on this instance, so within one JVM a
 * read-then-remove cannot interleave with a save.
 */
package com.huawei.sdno.unitoposervice.business.state.incremental.dao;

import com.google.common.collect.Maps;
import com.huawei.bsp.redis.oper.MapOper;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.springframework.stereotype.Component;

@Component
public class MessageStateRedisDao {
    private final MapOper<String> redisMapOper = new MapOper<>("topoResourceStatus", "unitopordb");

    /**
     * 保存资源操作状态Map到Redis中
     * @param messageType Redis key, 对应资源类型
     * @param messageMap  资源ID与状态的Map数据
     */
    public synchronized void saveMessageToRedis(String messageType, Map<String, String> messageMap) {
        // Null or empty maps cause no Redis write.
        if (MapUtils.isEmpty(messageMap)) {
            return;
        }
        redisMapOper.putAll(messageType, messageMap);
    }

    /**
     * 从redis中获取资源的操作状态，并删除已取出的数据
     * @param messageType Redis key, 对应资源类型
     * @return 资源的操作状态Map
     */
    public synchronized Map<String, String> getStateMessageFromRedis(String messageType) {
        Map<String, String> stateMessageMap = redisMapOper.getAll(messageType, String.class);
        // 如果stateMessageMap为空，则直接返回空Map
        if (MapUtils.isEmpty(stateMessageMap)) {
            // Returns an empty mutable map rather than null, so callers can iterate without a
            // check.
            return Maps.newHashMap();
        }

        // 从redis中删除已经取出的数据
        stateMessageMap.keySet().forEach(subKey -> redisMapOper.remove(messageType, subKey));
        return stateMessageMap;
    }
}
