/*
 * Turns one raw attribute map for a resource into a MetricAttrInfo that holds its bandwidth, and
 * reduces a list of such results to an average or a maximum. getMetricInfo stores the converted
 * value both as the metric value and under the key "bandwidth" in the attribute map. The
 * aggregation methods read back only the metric values and delegate to NumberValueUtil.
 */
package com.huawei.sdno.unitoposervice.business.metric.converter;

import com.google.common.collect.Maps;
import com.huawei.sdno.unitoposervice.business.metric.converter.inf.ValueConverter;
import com.huawei.sdno.unitoposervice.business.metric.util.NumberValueUtil;
import com.huawei.sdno.unitoposervice.model.MetricAttrInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * bandwidth metric converter
 */
@Component("BandwidthConverter")
public class BandwidthConverter extends ValueConverter {
    /**
     * Candidate keys handed to getValueFromMap for the bandwidth lookup; the list holds a single
     * lowercase key, unlike the upper-case BANDWIDTH key read directly by the usage converter.
     */
    private static final List<String> BANDWIDTH_KEYS = Arrays.asList("bandwidth");

    private static final String BANDWIDTH = "bandwidth";

    @Override
    public MetricAttrInfo getMetricInfo(Map<String, Object> attrMap, String valueFormat) {
        // 获取所属接口ID
        Object resId = getValueFromMap(attrMap, Collections.singletonList("resid"));
        // A row without a resource id yields null instead of a result with no id.
        if (Objects.isNull(resId)) {
            return null;
        }
        MetricAttrInfo metricAttrInfo = new MetricAttrInfo();
        metricAttrInfo.setResId(String.valueOf(resId));
        // 获取带宽
        Object bandwidthObj = getValueFromMap(attrMap, BANDWIDTH_KEYS);

        // valueFormat is not used here, and whatever getValueFromMap found, null included, goes
        // straight to getBandwidthByGUnit.
        String bandwidth = NumberValueUtil.getBandwidthByGUnit(bandwidthObj);

        metricAttrInfo.setMetricValue(bandwidth);
        Map<String, String> metricAttrMap = Maps.newHashMap();
        metricAttrMap.put(BANDWIDTH, bandwidth);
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
        // Null results are skipped, and 4 is the scale passed for the average.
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
        // The maximum is taken over the stored metric values of the non-null results only.
        return NumberValueUtil.getMaxValue(metricAttrInfoList.stream()
                .filter(Objects::nonNull)
                .map(MetricAttrInfo::getMetricValue)
                .collect(Collectors.toList()));
    }
}
