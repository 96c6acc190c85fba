// Stand-in for the id mapping service's generator: a name-based UUID from each external id, the same for the same id;
// each mapping is kept in a Redis hash so that a uuid can be looked up again.
package com.huawei.netmatrix.unicbb.proxy.idmapping;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.cache.util.RedisUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import redis.clients.jedis.Jedis;

public final class UUIDGenerator {
    private static final String UUID_TO_EXID = "idmapping:uuid-to-exid";

    private UUIDGenerator() {
    }

    /**
     * One mapping per external id, in the given order.
     *
     * @throws ServiceException when an external id is null
     */
    public static List<IDMap> generateUUIDs(List<String> exids) throws ServiceException {
        List<IDMap> maps = new ArrayList<>(exids.size());
        for (String exid : exids) {
            if (exid == null) {
                throw new ServiceException("External id is null");
            }
            maps.add(new IDMap(exid, UUID.nameUUIDFromBytes(exid.getBytes(StandardCharsets.UTF_8)).toString()));
        }
        if (!maps.isEmpty()) {
            try (Jedis jedis = RedisUtil.getJedis()) {
                jedis.hset(UUID_TO_EXID, maps.stream().collect(Collectors.toMap(IDMap::getUuid, IDMap::getExid, (a, b) -> a)));
            }
        }
        return maps;
    }

    /**
     * The mappings of the given uuids that were generated before; unknown uuids are left out.
     */
    public static List<IDMap> queryByUUIDs(List<String> uuids) {
        List<IDMap> maps = new ArrayList<>(uuids.size());
        try (Jedis jedis = RedisUtil.getJedis()) {
            for (String uuid : uuids) {
                String exid = jedis.hget(UUID_TO_EXID, uuid);
                if (exid != null) {
                    maps.add(new IDMap(exid, uuid));
                }
            }
        }
        return maps;
    }
}
