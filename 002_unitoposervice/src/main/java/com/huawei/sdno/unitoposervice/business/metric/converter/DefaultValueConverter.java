/*
 * Builds a MetricAttrInfo from a flat map of a resid plus numeric entries, normalising each number
 * through BigDecimal, and aggregates results by their metric values. The metric value is one of
 * those normalised numbers passed through getValueByFormat with the caller's format. Before
 * averaging or taking the maximum, getValidMetricValues strips null results, empty values and the
 * marker "-1", and both aggregations return "" when nothing is left.
 */
package com.huawei.sdno.unitoposervice.business.metric.converter;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.sdno.unitoposervice.business.metric.converter.inf.ValueConverter;
import com.huawei.sdno.unitoposervice.business.metric.util.NumberValueUtil;
import com.huawei.sdno.unitoposervice.model.MetricAttrInfo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * default metric converter
 */
@Component("DefaultValueConverter")
public class DefaultValueConverter extends ValueConverter {
    /**
     * 填充resid和metric属性
     *
     * @param valueMap    存储实际值的Map
     * @param valueFormat 取值表达式
     * @return MetricAttrInfo
     */
    @Override
    public MetricAttrInfo getMetricInfo(Map<String, Object> valueMap, String valueFormat) {
        // An empty or null map gives null before any result is created.
        if (MapUtils.isEmpty(valueMap)) {
            return null;
        }
        MetricAttrInfo metricAttrInfo = new MetricAttrInfo();
        Map<String, String> attrMap = Maps.newHashMap();
        String metricValue = "";
        // Every entry other than resid, matched case-insensitively, is normalised and kept in the
        // attribute map, but metricValue keeps only the one visited last in the map's iteration
        // order, so with several numeric entries that order decides the metric value.
        for (Map.Entry<String, Object> entry : valueMap.entrySet()) {
            String key = entry.getKey();
            if ("resid".equalsIgnoreCase(key)) {
                metricAttrInfo.setResId(String.valueOf(entry.getValue()));
            } else {
                // 转换为数值字符串
                metricValue = String.valueOf(new BigDecimal(entry.getValue().toString()));
                attrMap.put(key, metricValue);
            }
        }
        metricAttrInfo.setMetricAttr(attrMap);
        // If no entry other than resid exists, metricValue is still the empty string when it is
        // handed to getValueByFormat.
        metricAttrInfo.setMetricValue(getValueByFormat(metricValue, valueFormat));
        return metricAttrInfo;
    }

    /**
     * 获取平均值，保留3位小数
     *
     * @param metricAttrInfoList metricAttrInfoList
     * @return String
     */
    @Override
    public String getAverageMetricValue(List<MetricAttrInfo> metricAttrInfoList) {
        List<String> valueList = getValidMetricValues(metricAttrInfoList);
        if (CollectionUtils.isNotEmpty(valueList)) {
            // The average keeps 3 decimal places and is computed only over the filtered values.
            return NumberValueUtil.getAverageValue(valueList, 3);
        }
        return "";
    }

    /**
     * 获取最大值
     *
     * @param metricAttrInfoList metricAttrInfoList
     * @return return
     */
    @Override
    public String getMaxMetricValue(List<MetricAttrInfo> metricAttrInfoList) {
        List<String> valueList = getValidMetricValues(metricAttrInfoList);
        if (CollectionUtils.isNotEmpty(valueList)) {
            return NumberValueUtil.getMaxValue(valueList);
        }
        return "";
    }

    private List<String> getValidMetricValues(List<MetricAttrInfo> metricAttrInfoList) {
        if (CollectionUtils.isEmpty(metricAttrInfoList)) {
            return Lists.newArrayList();
        }
        // Nulls are removed from the caller's list in place, so that list must allow removal.
        metricAttrInfoList.removeIf(Objects::isNull);
        return metricAttrInfoList.stream().map(MetricAttrInfo::getMetricValue)
                // 过滤掉空值, 以及无效值
                .filter(StringUtils::isNotEmpty).filter(value -> !"-1".equals(value)).collect(Collectors.toList());
    }
}
