/*
 * Computes bandwidth usage as a percentage, 100 minus available divided by total times 100, from
 * the BANDWIDTH and AVAILABLE_BW entries of a raw attribute map, and aggregates such results.
 * getMetricInfo keeps both raw strings in the attribute map and stores the per-row usage from
 * getBandwidthUsage as the metric value. getAverageMetricValue does not average those per-row
 * percentages: it reads the raw pairs back from the attribute maps, totals each side and computes
 * one usage from the totals. getMaxMetricValue works on the stored per-row percentages instead.
 * Any value that cannot be computed comes back as the empty string rather than null or an
 * exception.
 */
package com.huawei.sdno.unitoposervice.business.metric.converter;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.baize.base.math.MathUtils;
import com.huawei.sdno.unitoposervice.business.metric.converter.inf.ValueConverter;
import com.huawei.sdno.unitoposervice.business.metric.util.NumberValueUtil;
import com.huawei.sdno.unitoposervice.model.MetricAttrInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Usage(bw) = (1 - AVAILABLE_BW / BANDWIDTH) * 100
 */
@Component("BandwidthUsageConverter")
public class BandwidthUsageConverter extends ValueConverter {
    private static final Logger LOGGER = LoggerFactory.getLogger(BandwidthUsageConverter.class);
    private static final String BANDWIDTH = "bandwidth";
    private static final String AVALIABLE_BANDWIDTH = "availableBandwidth";
    /**
     * Number of decimal places kept in every usage string, rounded half up.
     */
    private static final int SCALE = 2;
    private static final int PERCENT = 100;

    @Override
    public MetricAttrInfo getMetricInfo(Map<String, Object> valueMap, String valueFormat) {
        // Only an empty or null map stops the conversion.
        if (MapUtils.isEmpty(valueMap)) {
            return null;
        }
        MetricAttrInfo metricAttrInfo = new MetricAttrInfo();
        Map<String, String> attrMap = Maps.newHashMap();
        Object bandwidthObj = valueMap.get("BANDWIDTH");
        Object availableBandWidthObj = valueMap.get("AVAILABLE_BW");
        // Unlike the other converters, a missing resid does not stop the conversion:
        // String.valueOf is applied to whatever getValueFromMap returns.
        Object resId = getValueFromMap(valueMap, Collections.singletonList("resid"));
        metricAttrInfo.setResId(String.valueOf(resId));
        // A missing raw value is stored as an empty string, so that hasBothValues and
        // getBandwidthUsage can detect it later.
        String bandwidth = Objects.isNull(bandwidthObj) ? "" : String.valueOf(bandwidthObj);
        attrMap.put(BANDWIDTH, bandwidth);
        String availableBandwidth =
                Objects.isNull(availableBandWidthObj) ? "" : String.valueOf(availableBandWidthObj);
        attrMap.put(AVALIABLE_BANDWIDTH, availableBandwidth);
        metricAttrInfo.setMetricAttr(attrMap);
        metricAttrInfo.setMetricValue(getBandwidthUsage(bandwidth, availableBandwidth));
        return metricAttrInfo;
    }

    /**
     * 平均值计算逻辑：先对分子和分母求和，再计算值
     *
     * @param metricAttrInfoList metricAttrInfoList
     * @return return
     */
    @Override
    public String getAverageMetricValue(List<MetricAttrInfo> metricAttrInfoList) {
        if (CollectionUtils.isEmpty(metricAttrInfoList)) {
            LOGGER.error("Error, metric info list is empty.");
            return "";
        }

        // Only entries carrying both a bandwidth and an available value contribute to the totals.
        List<String> bandwidthList = metricAttrInfoList.stream().map(metricAttrInfo -> {
            if (hasBothValues(metricAttrInfo)) {
                return metricAttrInfo.getMetricAttr().get(BANDWIDTH);
            }
            return null;
        }).filter(StringUtils::isNotEmpty).collect(Collectors.toList());

        // Both lists pass the same hasBothValues test, so the two totals cover exactly the same
        // rows; the isNotEmpty filter then only drops the nulls returned for rows that fail the
        // test.
        List<String> availableList = metricAttrInfoList.stream().map(metricAttrInfo -> {
            if (hasBothValues(metricAttrInfo)) {
                return metricAttrInfo.getMetricAttr().get(AVALIABLE_BANDWIDTH);
            }
            return null;
        }).filter(StringUtils::isNotEmpty).collect(Collectors.toList());

        Optional<Double> bandwidthTotal = NumberValueUtil.getTotalValue(bandwidthList);
        Optional<Double> availableTotal = NumberValueUtil.getTotalValue(availableList);

        if (bandwidthTotal.isPresent() && availableTotal.isPresent()) {
            // For example, rows (1000, 250) and (500, 500) give totals of 1500 and 750, so usage
            // is 100 - 750/1500*100 = 50.00, whereas averaging the per-row values 75.00 and 0.00
            // would give 37.50.
            double usage = PERCENT - availableTotal.get() / bandwidthTotal.get() * PERCENT;
            // The division above runs before this check; with a zero total, double arithmetic
            // gives Infinity or NaN without throwing, and that value is simply not returned. A
            // negative total is also rejected here.
            if (new BigDecimal(String.valueOf(bandwidthTotal.get())).compareTo(BigDecimal.ZERO) > 0) {
                return new BigDecimal(String.valueOf(usage)).setScale(SCALE, RoundingMode.HALF_UP).toString();
            }
        }
        // if can't get usage, return empty string
        LOGGER.error("Error, bandwidth is invalid, total: {}, available: {}.", bandwidthTotal, availableTotal);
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
        // The maximum is taken over the stored per-row percentages, not recomputed from the raw
        // pairs as the average is.
        List<String> valueList = getValidMetricValues(metricAttrInfoList);
        if (CollectionUtils.isNotEmpty(valueList)) {
            return NumberValueUtil.getMaxValue(valueList);
        }
        return "";
    }

    private String getBandwidthUsage(final String bandwidthStr, final String availableBandwidthStr) {
        // 其中一个值为空,返回默认值
        if (StringUtils.isEmpty(bandwidthStr) || StringUtils.isEmpty(availableBandwidthStr)) {
            return "";
        }
        try {
            // Either value failing to parse as a double is caught below and gives an empty string,
            // the same result as a missing value.
            double bandwidth = Double.parseDouble(bandwidthStr);
            // 分母为0的情况,返回0
            if (MathUtils.isZero(bandwidth)) {
                return "0";
            }
            double availableBandwidth = Double.parseDouble(availableBandwidthStr);
            // 计算后取两位小数
            double usage = PERCENT - availableBandwidth / bandwidth * PERCENT;
            // Going through String.valueOf rounds the double's short decimal form rather than its
            // exact binary expansion; for example, bandwidth 3 and available 1 give
            // 66.66666666666667, which becomes "66.67".
            return new BigDecimal(String.valueOf(usage)).setScale(SCALE, RoundingMode.HALF_UP).toString();
        } catch (NumberFormatException ex) {
            LOGGER.error("Error, number {} or {} is invalid.", bandwidthStr, availableBandwidthStr, ex);
            return "";
        }
    }

    private boolean hasBothValues(MetricAttrInfo metricAttrInfo) {
        // Checks, in this order, the result, its attribute map and both raw strings, so no step
        // dereferences a null; a false result keeps the row out of both totals.
        return Objects.nonNull(metricAttrInfo) && Objects.nonNull(metricAttrInfo.getMetricAttr())
                && StringUtils.isNotEmpty(metricAttrInfo.getMetricAttr().get(BANDWIDTH))
                && StringUtils.isNotEmpty(metricAttrInfo.getMetricAttr().get(AVALIABLE_BANDWIDTH));
    }

    private List<String> getValidMetricValues(List<MetricAttrInfo> metricAttrInfoList) {
        if (CollectionUtils.isEmpty(metricAttrInfoList)) {
            return Lists.newArrayList();
        }
        // Nulls are removed from the caller's list itself, so the list passed in is changed and
        // must allow removal.
        metricAttrInfoList.removeIf(Objects::isNull);
        return metricAttrInfoList.stream().map(MetricAttrInfo::getMetricValue)
                // 过滤掉空值
                .filter(StringUtils::isNotEmpty).collect(Collectors.toList());
    }
}
