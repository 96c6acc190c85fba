/*
 * Turns one raw attribute map for a resource into a MetricAttrInfo that holds its available
 * bandwidth, and reduces a list of such results to an average or a maximum. getMetricInfo fills in
 * the resource id, the metric value and a one-entry attribute map that holds the same converted
 * string. The two aggregation methods read only the metric value back from each result and hand
 * the list of values to NumberValueUtil.
 */
package com.huawei.sdno.unitoposervice.business.metric.converter;

import com.google.common.collect.Maps;
import com.huawei.sdno.unitoposervice.business.metric.converter.inf.ValueConverter;
import com.huawei.sdno.unitoposervice.business.metric.util.NumberValueUtil;
import com.huawei.sdno.unitoposervice.model.MetricAttrInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * available bandwidth metric converter
 */
@Component("AvailableBandwidthConverter")
public class AvailableBandwidthConverter extends ValueConverter {
    /**
     * Key under which the converted value is also kept in the attribute map, so it can be read by
     * name as well as through the metric value.
     */
    private static final String AVAILABLE_BANDWIDTH = "availableBandwidth";

    @Override
    public MetricAttrInfo getMetricInfo(Map<String, Object> attrMap, String valueFormat) {
        // 获取所属接口ID
        Object resId = getValueFromMap(attrMap, Collections.singletonList("resid"));
        // Without a resource id the row cannot be tied to anything, so no result is built and the
        // caller gets null.
        if (Objects.isNull(resId)) {
            return null;
        }
        MetricAttrInfo metricAttrInfo = new MetricAttrInfo();
        metricAttrInfo.setResId(String.valueOf(resId));
        // 获取可用带宽AVAILABLE_BW
        Object availableBandwidthObj = attrMap.get("AVAILABLE_BW");

        // The raw value is read by the exact key AVAILABLE_BW rather than through getValueFromMap,
        // which is used for the id, and is passed unchanged to getBandwidthByGUnit; valueFormat
        // plays no part in this converter.
        String availableBandwidth = NumberValueUtil.getBandwidthByGUnit(availableBandwidthObj);

        metricAttrInfo.setMetricValue(availableBandwidth);
        Map<String, String> metricAttrMap = Maps.newHashMap();
        metricAttrMap.put(AVAILABLE_BANDWIDTH, availableBandwidth);
        metricAttrInfo.setMetricAttr(metricAttrMap);
        return metricAttrInfo;
    }

    /**
     * 获取平均值
     *
     * @param metricAttrInfoList metricAttrInfoList
     * @return return
     */
    @Override
    public String getAverageMetricValue(List<MetricAttrInfo> metricAttrInfoList) {
        // Null results are dropped before their values are taken, and the 4 is the scale handed to
        // getAverageValue.
        return NumberValueUtil.getAverageValue(metricAttrInfoList.stream()
                .filter(Objects::nonNull)
                .map(MetricAttrInfo::getMetricValue).collect(Collectors.toList()), 4);
    }

    /**
     * 获取最大值
     *
     * @param metricAttrInfoList metricAttrInfoList
     * @return return
     */
    @Override
    public String getMaxMetricValue(List<MetricAttrInfo> metricAttrInfoList) {
        // The same null filtering applies here, and only the stored metric values take part in the
        // comparison.
        return NumberValueUtil.getMaxValue(metricAttrInfoList.stream()
                .filter(Objects::nonNull)
                .map(MetricAttrInfo::getMetricValue)
                .collect(Collectors.toList()));
    }
}
