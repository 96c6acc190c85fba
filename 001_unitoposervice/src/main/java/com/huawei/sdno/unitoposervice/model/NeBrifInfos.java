/*
 * Groups brief network-element records into three JSON lists, named ip, electrical and optical, so
 * one response can return each kind separately. Each list starts empty, so a key missing from the
 * input leaves an empty list rather than null. Unknown keys are ignored.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class NeBrifInfos {

    @Valid
    @JsonProperty("ip")
    private List<NeBrifInfo> ip = new ArrayList<NeBrifInfo>();

    @Valid
    @JsonProperty("electrical")
    private List<NeBrifInfo> electrical = new ArrayList<NeBrifInfo>();

    @Valid
    @JsonProperty("optical")
    private List<NeBrifInfo> optical = new ArrayList<NeBrifInfo>();

    /**
     * IP网元列表
     */
    @JsonProperty("ip")
    public List<NeBrifInfo> getIp() {
        return ip;
    }

    /**
     * Each setter keeps the given list by reference and accepts null.
     */
    public void setIp(List<NeBrifInfo> ip) {
        this.ip = ip;
    }

    /**
     * 电子网元列表
     */
    @JsonProperty("electrical")
    public List<NeBrifInfo> getElectrical() {
        return electrical;
    }

    public void setElectrical(List<NeBrifInfo> electrical) {
        this.electrical = electrical;
    }

    /**
     * 光网元列表
     */
    @JsonProperty("optical")
    public List<NeBrifInfo> getOptical() {
        return optical;
    }

    public void setOptical(List<NeBrifInfo> optical) {
        this.optical = optical;
    }

}
