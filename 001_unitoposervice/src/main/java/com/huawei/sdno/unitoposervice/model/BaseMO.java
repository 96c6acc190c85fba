/*
 * Carries the id, name and operational state common to managed objects, bound through its fields
 * with unknown JSON keys skipped. No field has a validation constraint, so any string or null is
 * kept exactly as bound or set.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Common attributes of a managed object; subclasses may keep their own fields behind the
 * overridden accessors.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class BaseMO {
    /**
     * 资源ID
     */
    @JsonProperty("resId")
    private String resId = null;

    /**
     * 名称
     */
    @JsonProperty("name")
    private String name = null;

    /**
     * 操作状态
     */
    @JsonProperty("operState")
    private String operState = null;

    @JsonProperty("resId")
    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The state is a free string; nothing here restricts it to a fixed set of values. It stays
     * null until it is set or bound from JSON.
     */
    @JsonProperty("operState")
    public String getOperState() {
        return operState;
    }

    public void setOperState(String operState) {
        this.operState = operState;
    }
}
