/*
 * Holds one translation entry, a stringName key with its cnName and enName texts, bound by Jackson
 * straight to the fields.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;
import javax.validation.constraints.Size;

/**
 * Unknown keys are ignored, so a payload that carries more attributes still binds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class I18nTran {
    
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("stringName")
    private String stringName = null;
    
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("cnName")
    private String cnName = null;
    
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("enName")
    private String enName = null;

    @JsonProperty("stringName")
    public String getStringName() {
        return stringName;
    }

    public void setStringName(String stringName) {
        this.stringName = stringName;
    }

    @JsonProperty("cnName")
    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    @JsonProperty("enName")
    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

}
