/*
 * Describes one forwarding domain by id, name and a boxed flag, bound from JSON through its fields
 * with no validation constraints.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A forwarding domain in an NCD tree.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class FdInfo {
    /**
     * FD资源ID
     */
    @JsonProperty("resId")
    private String resId = null;

    /**
     * FD名称
     */
    @JsonProperty("name")
    private String name = null;

    /**
     * 是否为NCD当前生效的FD
     */
    @JsonProperty("isDefaultFd")
    private Boolean isDefaultFd = null;

    /**
     * No length limit applies, unlike the 1 to 36 limit on resId in BaseInfo.
     */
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
     * Tri-state: true, false, or null when the key is missing. Callers testing it must handle null
     * before unboxing, or they get a NullPointerException.
     */
    @JsonProperty("isDefaultFd")
    public Boolean getIsDefaultFd() {
        return isDefaultFd;
    }

    public void setIsDefaultFd(Boolean isDefaultFd) {
        this.isDefaultFd = isDefaultFd;
    }
}
