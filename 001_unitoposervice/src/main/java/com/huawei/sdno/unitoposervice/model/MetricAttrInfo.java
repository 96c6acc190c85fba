/*
 * Holds one metric reading as a JSON bean: the resource it belongs to, the value kept as text, and
 * a string map of the metric's definition attributes. Jackson binds the fields directly and
 * ignores keys it does not know.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;
import javax.validation.constraints.Size;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class MetricAttrInfo {

    /**
     * Unlike metricValue, resId has no length limit, so any string or null passes validation.
     */
    @Valid
    @JsonProperty("resId")
    private String resId = null;

    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("metricValue")
    private String metricValue = null;

    @Valid
    @JsonProperty("metricAttr")
    private Map<String, String> metricAttr = new HashMap<String, String>();

    /**
     * 指标加载资源
     */
    @JsonProperty("resId")
    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    /**
     * 指标数值
     */
    @JsonProperty("metricValue")
    public String getMetricValue() {
        return metricValue;
    }

    public void setMetricValue(String metricValue) {
        this.metricValue = metricValue;
    }

    /**
     * 指标属性，即指标定义信息
     */
    @JsonProperty("metricAttr")
    public Map<String, String> getMetricAttr() {
        return metricAttr;
    }

    /**
     * Keeps the given map by reference, and null replaces the empty default.
     */
    public void setMetricAttr(Map<String, String> metricAttr) {
        this.metricAttr = metricAttr;
    }

}
