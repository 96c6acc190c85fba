package com.huawei.sdno.unitoposervice.business.metric.converter.inf;

import com.huawei.sdno.unitoposervice.model.MetricAttrInfo;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 指标值转换器抽象类
 */
public abstract class ValueConverter {
    /**
     * 资源id key
     */
    protected static final String RES_ID = "resid";

    /**
     * 可用带宽
     */
    protected static final String AVALIABLE_BANDWIDTH_KEY = "AVAILABLE_BW";

    /**
     * 带宽
     */
    protected static final String BANDWIDTH_KEY = "BANDWIDTH";

    /**
     * 将指标数据转换成统一的数据结构
     *
     * @param attrMap     原指标数据
     * @param valueFormat 指标转换格式
     * @return 统一的数据接口MetricAttrInfo
     */
    public abstract MetricAttrInfo getMetricInfo(Map<String, Object> attrMap, String valueFormat);

    /**
     * 计算平均指标值
     *
     * @param metricAttrInfoS 参与计算平均值的数据
     * @return 平均指标值
     */
    public abstract String getAverageMetricValue(List<MetricAttrInfo> metricAttrInfoS);

    /**
     * 计算最大指标值
     *
     * @param metricAttrInfoS 参与计算最大值的数据
     * @return 最大指标值
     */
    public abstract String getMaxMetricValue(List<MetricAttrInfo> metricAttrInfoS);

    /**
     * 通过keyList从valueMap取数，不区分大小写
     *
     * @param valueMap     解析的map
     * @param keyInAttrMap key对应String的List
     * @return 取到的值
     */
    protected Object getValueFromMap(Map<String, Object> valueMap, List<String> keyInAttrMap) {
        // The first entry whose lower-cased key is in the list wins, so keyInAttrMap must hold
        // lower-case keys; with two matching keys, the result depends on map iteration order.
        for (Map.Entry<String, Object> entry : valueMap.entrySet()) {
            if (keyInAttrMap.contains(entry.getKey().toLowerCase(Locale.ENGLISH))) {
                return entry.getValue();
            }
        }
        // A missing key yields an empty string rather than null, so callers can pass the result on
        // without a null check.
        return "";
    }

    /**
     * 按格式转换值，格式为int且值为数字时转为整数字符串
     *
     * @param value       原值
     * @param valueFormat 值格式
     * @return 转换后的值
     */
    protected String getValueByFormat(String value, String valueFormat) {
        // A null or empty value comes back as an empty string, never null.
        if (StringUtils.isEmpty(value)) {
            return "";
        }
        // isNumeric accepts only unsigned digits, so "-5" and "1.5" pass through unchanged. Digits
        // above Integer.MAX_VALUE make Integer.valueOf throw NumberFormatException. Leading zeros
        // are dropped, e.g. "007" becomes "7".
        if ("int".equalsIgnoreCase(valueFormat) && StringUtils.isNumeric(value)) {
            return String.valueOf(Integer.valueOf(value));
        }
        return value;
    }
}
