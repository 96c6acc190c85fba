/*
 * Wraps a list of BearerPath entries under the JSON key network-path-list. The field is bound
 * directly, and unknown keys are ignored.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * 逻辑层路径的bean定义
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class NetworkPath {

    @NotNull
    @Valid
    @JsonProperty("network-path-list")
    private List<BearerPath> networkPathList = new ArrayList<BearerPath>();

    /**
     * 逻辑层路径
     */
    @JsonProperty("network-path-list")
    public List<BearerPath> getNetworkPathList() {
        return networkPathList;
    }

    public void setNetworkPathList(List<BearerPath> networkPathList) {
        this.networkPathList = networkPathList;
    }

}
