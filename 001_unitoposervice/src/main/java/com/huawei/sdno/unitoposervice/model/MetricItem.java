/*
 * Describes one metric by name and resource type, and maps resource types to the data source that
 * serves the metric for each. Jackson binds the fields directly and ignores unknown keys, so extra
 * entries in the configuration file are skipped.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

/**
 * One metric definition, loaded from a configuration file.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class MetricItem {
    /**
     * 指标名称
     */
    @JsonProperty("name")
    private String name = null;

    /**
     * 资源类型
     */
    @JsonProperty("resourceType")
    private String resourceType = null;

    /**
     * 资源类型到数据源的映射；"common" 为缺省数据源
     */
    @Valid
    @JsonProperty("customizedDataSource")
    private Map<String, DataSourceConf> customizedDataSource = new HashMap<>();

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("resourceType")
    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    @JsonProperty("customizedDataSource")
    public Map<String, DataSourceConf> getCustomizedDataSource() {
        // Returns the live map. HashMap.get for a resource type without an entry gives null, not
        // the "common" entry, so any fallback to the default source has to be done by the caller.
        return customizedDataSource;
    }

    public void setCustomizedDataSource(Map<String, DataSourceConf> customizedDataSource) {
        this.customizedDataSource = customizedDataSource;
    }
}
