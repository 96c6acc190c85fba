/*
 * Holds two string-to-string maps read from JSON, one for objects of the same type and one for
 * objects of different types. Fields are bound directly and unknown keys are ignored. Both maps
 * start empty, so absent keys still give usable maps.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

import javax.validation.Valid;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class OverlappingBehavior {

    /**
     * The keys and values are free text, with no length or format check.
     */
    @Valid
    @JsonProperty("sameObjectType")
    private Map<String, String> sameObjectType = new HashMap<String, String>();

    @Valid
    @JsonProperty("differentObjectType")
    private Map<String, String> differentObjectType = new HashMap<String, String>();

    /**
     * 映射对象类型与统计聚合行为
     */
    @JsonProperty("sameObjectType")
    public Map<String, String> getSameObjectType() {
        return sameObjectType;
    }

    public void setSameObjectType(Map<String, String> sameObjectType) {
        this.sameObjectType = sameObjectType;
    }

    /**
     * 映射对象类型与统计聚合行为
     */
    @JsonProperty("differentObjectType")
    public Map<String, String> getDifferentObjectType() {
        return differentObjectType;
    }

    /**
     * Keeps the given map by reference, and null replaces the empty default.
     */
    public void setDifferentObjectType(Map<String, String> differentObjectType) {
        this.differentObjectType = differentObjectType;
    }

}
