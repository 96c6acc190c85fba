/*
 * Describes one link drawn in a metric topology view: the link's resource id with its from and to
 * end ids, the current and maximum metric values as text, and per-key MetricAttrInfo details.
 * Jackson binds fields directly on input and skips unknown keys. The annotated getters supply the
 * output properties.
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
public class MetricTopoView {

    /**
     * The three ids need between 1 and 255 characters, so an empty string fails validation. Null
     * still passes, since the size check skips null.
     */
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("resId")
    private String resId = null;

    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("fromId")
    private String fromId = null;

    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("toId")
    private String toId = null;

    /**
     * The metric values carry no length or format check here, so any string is accepted, including
     * a non-numeric one.
     */
    @Valid
    @JsonProperty("metricValue")
    private String metricValue = null;

    @Valid
    @JsonProperty("maxMetricValue")
    private String maxMetricValue = null;

    @Valid
    @JsonProperty("detailMetricInfo")
    private Map<String, MetricAttrInfo> detailMetricInfo = new HashMap<String, MetricAttrInfo>();

    /**
     * 资源id,用于UI绘制链路拓扑使用
     */
    @JsonProperty("resId")
    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    /**
     * resId起节点，绘制链路的需要
     */
    @JsonProperty("fromId")
    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    /**
     * resId终节点，绘制链路的需要
     */
    @JsonProperty("toId")
    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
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

    @JsonProperty("maxMetricValue")
    public String getMaxMetricValue() {
        return maxMetricValue;
    }

    public void setMaxMetricValue(String maxMetricValue) {
        this.maxMetricValue = maxMetricValue;
    }

    /**
     * 当前指标类型的值，含指标定义信息
     */
    @JsonProperty("detailMetricInfo")
    public Map<String, MetricAttrInfo> getDetailMetricInfo() {
        return detailMetricInfo;
    }

    public void setDetailMetricInfo(Map<String, MetricAttrInfo> detailMetricInfo) {
        this.detailMetricInfo = detailMetricInfo;
    }

}
