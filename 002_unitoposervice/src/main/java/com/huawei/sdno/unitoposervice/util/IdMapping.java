/*
 * Looks up external id mappings for a list of uuids through UUIDGenerator.
 */
package com.huawei.sdno.unitoposervice.util;

import com.huawei.netmatrix.unicbb.proxy.idmapping.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * 外部id与uuid映射查询
 */
public final class IdMapping {
    private IdMapping() {
    }

    /**
     * 按uuid查询id映射（IDMap），未知的uuid不在结果中
     *
     * @param uuids uuid列表
     * @return id映射列表
     */
    public static List<Object> queryByUUIDs(List<String> uuids) {
        // Copies the result into a new ArrayList, so callers may change it freely.
        return new ArrayList<>(UUIDGenerator.queryByUUIDs(uuids));
    }
}
