/*
 * Resolves a ValueConverter by name from the converter beans Spring injects, keyed by bean name.
 * An empty name selects a default by data source type: DefaultRemoteConverter for remote in any
 * letter case, otherwise DefaultValueConverter.
 */
package com.huawei.sdno.unitoposervice.business.metric.service;

import com.huawei.sdno.unitoposervice.business.metric.converter.inf.ValueConverter;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 转换器工厂类
 */
@Component
class ValueConverterService {
    @Autowired
    private final Map<String, ValueConverter> converterMap = new HashMap<>();

    ValueConverter getConverterByName(String dsType, String converterName) {
        String converter = converterName;
        if (StringUtils.isEmpty(converterName)) {
            converter = "remote".equalsIgnoreCase(dsType)
                ? "DefaultRemoteConverter"
                : "DefaultValueConverter";
        }
        // A name with no matching bean returns null.
        return converterMap.get(converter);
    }
}
