/*
 * Looks up a type code by its name in a code-to-name map, the reverse of an ordinary map lookup.
 */
package com.huawei.sdno.unitoposervice.dao.converter;

import java.util.Map;
import java.util.Objects;

/**
 * 类型映射工具：按名称反查类型编码
 */
public final class ModelMappingUtil {
    private ModelMappingUtil() {
    }

    /**
     * 在编码到名称的映射中按名称查编码
     *
     * @param name 类型名称
     * @param mapping 编码到名称的映射
     * @return 编码，名称未映射时为null
     */
    public static Byte getIntByString(String name, Map<Byte, String> mapping) {
        // This is a linear scan; if several codes share the name, the first in the map's iteration
        // order wins.
        return mapping.entrySet().stream()
                .filter(entry -> Objects.equals(entry.getValue(), name))
                .map(Map.Entry::getKey)
                .findFirst()
                .orElse(null);
    }
}
