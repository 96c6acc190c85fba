/*
 * One name/value pair of the filter list in Input, bound through its fields as two plain strings.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One name/value filter of the GUI URL request sent to a controller.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class FilterPolicy {
    /**
     * 过滤名称
     */
    @JsonProperty("name")
    private String name = null;

    /**
     * 过滤值
     */
    @JsonProperty("value")
    private String value = null;

    /**
     * Free text with no constraint; null when absent.
     */
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The value is always text here, so a number in the JSON arrives as its string form only if
     * Jackson coerces it.
     */
    @JsonProperty("value")
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
