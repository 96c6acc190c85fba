/*
 * Groups the metric definitions and resource definitions that can be shown, and @Valid cascades
 * bean validation to the items of each list. Jackson fills the fields directly, ignores unknown
 * keys, and leaves either list empty instead of null when its key is absent.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * The metrics and resources that can be shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class MetricConfiguration {
    /**
     * 指标定义
     */
    @Valid
    @JsonProperty("metricItems")
    private List<MetricItem> metricItems = new ArrayList<>();

    /**
     * 资源定义
     */
    @Valid
    @JsonProperty("resourceItems")
    private List<ResourceItem> resourceItems = new ArrayList<>();

    @JsonProperty("metricItems")
    public List<MetricItem> getMetricItems() {
        return metricItems;
    }

    public void setMetricItems(List<MetricItem> metricItems) {
        this.metricItems = metricItems;
    }

    @JsonProperty("resourceItems")
    public List<ResourceItem> getResourceItems() {
        // Returns the stored list itself, so a caller's edits change this configuration for every
        // other holder of the object.
        return resourceItems;
    }

    public void setResourceItems(List<ResourceItem> resourceItems) {
        this.resourceItems = resourceItems;
    }
}
