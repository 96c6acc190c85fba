/*
 * Maps external ids to inventory uuids through UUIDGenerator, retrying failed calls. createInvUuid
 * resolves one id; batchCreateUUIDs splits a list into pages of at most 5000, resolves each page
 * with getIdMaps, drops failed pages and incomplete mappings, and returns an external-id-to-uuid
 * map. getIdMaps is the only place the generator is called, so both paths share its retry limit.
 */
package com.huawei.sdno.unitoposervice.external.idmapping;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.proxy.idmapping.IDMap;
import com.huawei.netmatrix.unicbb.proxy.idmapping.UUIDGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 外部id与uuid映射代理
 */
public final class IDMappingProxy {
    private static final Logger LOGGER = LoggerFactory.getLogger(IDMappingProxy.class);

    // 单次生成uuid的最大数量
    private static final int GENERATOR_UUID_MAX_COUNT = 5000;
    /**
     * Retries after the first attempt, so a page gets at most four generator calls.
     */
    private static final int MAX_RETRIES = 3;

    private IDMappingProxy() {
    }

    /**
     * 查询数据库，不存在则生成uuid
     *
     * @param extID 外部uid
     * @return uuid
     */
    public static String createInvUuid(String extID) {
        List<IDMap> mapList = getIdMaps(Collections.singletonList(extID));
        // A failed or empty lookup makes this return null rather than throw.
        if (CollectionUtils.isEmpty(mapList) || null == mapList.get(0)) {
            LOGGER.error("createInvUuid from inv but rsp count cannot match param");
            return null;
        }
        return mapList.get(0).getUuid();
    }

    /**
     * 通过核心外部id列表获取id映射
     *
     * @param extIDs 外部id映射
     * @return id映射对象
     */
    public static Map<String, String> batchCreateUUIDs(List<String> extIDs) {
        //使用默认分分页查询
        List<IDMap> idMaps = batchCreateUUIDs(extIDs, GENERATOR_UUID_MAX_COUNT);
        // If two mappings share an external id, the later one wins through the merge function.
        return idMaps.stream().collect(Collectors.toMap(IDMap::getExid, IDMap::getUuid, (s, s2) -> s2));
    }

    private static List<IDMap> batchCreateUUIDs(List<String> extIDs, int pageSize) {
        if (CollectionUtils.isEmpty(extIDs)) {
            return new ArrayList<>();
        }
        // A non-positive pageSize falls back to 5000.
        int size = pageSize > 0 ? pageSize : GENERATOR_UUID_MAX_COUNT;
        // Example: 12000 ids split into pages of 5000, 5000 and 2000, each sent as one generator
        // call.
        List<List<String>> partitions = Lists.partition(extIDs, size);

        return partitions.stream().map(ids -> getIdMaps(ids))
                .filter(CollectionUtils::isNotEmpty)
                .flatMap(Collection::parallelStream)
                .filter(IDMappingProxy::checkIDMapValid)
                .collect(Collectors.toList());
    }

    private static List<IDMap> getIdMaps(List<String> ids) {
        List<IDMap> idMaps = null;
        int failTimes = 0;
        while (true) {
            try {
                idMaps = UUIDGenerator.generateUUIDs(ids);
            } catch (ServiceException e) {
                // failTimes reaches 1, 2, 3 and retries; the fourth failure makes it 4, logs, and
                // returns the still-null idMaps.
                if (++failTimes <= MAX_RETRIES) {
                    continue;
                }
                LOGGER.error("GenerateUUIDs failed more than retries.", e);
                return idMaps;
            }
            return idMaps;
        }
    }

    private static boolean checkIDMapValid(IDMap idMap) {
        return null != idMap && StringUtils.isNotEmpty(idMap.getExid()) && StringUtils.isNotEmpty(idMap.getUuid());
    }


}
