/*
 * A single string key paired with a string value, bound through its fields with no constraints.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A key with a text value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class KeyValuePair {
    /**
     * 键
     */
    @JsonProperty("key")
    private String key = null;

    /**
     * 值
     */
    @JsonProperty("value")
    private String value = null;

    /**
     * Nothing here enforces unique keys; that is up to whoever collects the pairs.
     */
    @JsonProperty("key")
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Null is allowed and kept, as is an empty string.
     */
    @JsonProperty("value")
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
