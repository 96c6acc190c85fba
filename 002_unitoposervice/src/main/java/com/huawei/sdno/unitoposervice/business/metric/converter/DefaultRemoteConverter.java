/*
 * Builds a MetricAttrInfo from a map that already carries a resid, a ready metricValue and an
 * optional nested attrMap, copying these values rather than computing anything. The nested map is
 * turned into a map of string keys and string values. Average and maximum are delegated to
 * NumberValueUtil after null results are dropped.
 */
package com.huawei.sdno.unitoposervice.business.metric.converter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.business.metric.converter.inf.ValueConverter;
import com.huawei.sdno.unitoposervice.business.metric.util.NumberValueUtil;
import com.huawei.sdno.unitoposervice.model.MetricAttrInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * default remote metric converter
 */
@Component("DefaultRemoteConverter")
public class DefaultRemoteConverter extends ValueConverter {
    /**
     * 填充resid和metric属性
     *
     * @param attrMap     存储实际值的Map
     * @param valueFormat 取值表达式（未使用）
     * @return MetricAttrInfo
     */
    @Override
    public MetricAttrInfo getMetricInfo(Map<String, Object> attrMap, String valueFormat) {
        Object resIdObj = getValueFromMap(attrMap, Collections.singletonList("resid"));
        // Without a resid no result is produced and null is returned.
        if (Objects.isNull(resIdObj)) {
            return null;
        }
        MetricAttrInfo metricAttrInfo = new MetricAttrInfo();
        metricAttrInfo.setResId(String.valueOf(resIdObj));
        // When the metricValue key is absent the value becomes the empty string; a value that is
        // present is turned into text with String.valueOf, so a number 12.5 becomes "12.5".
        metricAttrInfo.setMetricValue(String.valueOf(attrMap.getOrDefault("metricValue", "")));
        Object attrMapObj = attrMap.get("attrMap");
        // Only a Map is copied; any other type, or no entry at all, leaves the result's attribute
        // map unset.
        if (attrMapObj instanceof Map) {
            Map<String, String> tmpMap = new HashMap<>();
            // Writing the map to JSON and reading it back turns a map of any key and value types
            // into a Map<String, Object> before the entries are turned into strings.
            Map<String, Object> detailAttrMap =
                    JsonUtil.fromJson(JsonUtil.toJson(attrMapObj), new TypeReference<Map<String, Object>>() {
                    });
            detailAttrMap.forEach((key, value) -> {
                // Null attribute values become empty strings, so the copied map never holds a null
                // value.
                String tmpValue = Objects.isNull(value) ? "" : String.valueOf(value);
                tmpMap.put(String.valueOf(key), tmpValue);
            });
            metricAttrInfo.setMetricAttr(tmpMap);
        }
        return metricAttrInfo;
    }

    /**
     * 获取平均值: 保留2位小数
     *
     * @param metricAttrInfoList metricAttrInfoList
     * @return return
     */
    @Override
    public String getAverageMetricValue(List<MetricAttrInfo> metricAttrInfoList) {
        // Nulls are dropped first, and the average is kept to 2 decimal places.
        return NumberValueUtil.getAverageValue(metricAttrInfoList.stream().filter(Objects::nonNull)
                .map(MetricAttrInfo::getMetricValue).collect(Collectors.toList()), 2);
    }

    /**
     * 获取最大值
     *
     * @param metricAttrInfoList metricAttrInfoList
     * @return return
     */
    @Override
    public String getMaxMetricValue(List<MetricAttrInfo> metricAttrInfoList) {
        return NumberValueUtil.getMaxValue(metricAttrInfoList.stream().filter(Objects::nonNull)
                .map(MetricAttrInfo::getMetricValue).collect(Collectors.toList()));
    }
}
