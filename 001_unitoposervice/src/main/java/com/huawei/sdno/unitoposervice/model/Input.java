/*
 * Input of the GUI URL request: a list of name/value filters sent under the hyphenated JSON key
 * "filter-policy".
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * Input of the controller's GUI URL retrieval.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class Input {
    /**
     * 过滤策略
     */
    @Valid
    @JsonProperty("filter-policy")
    private List<FilterPolicy> filterPolicy = new ArrayList<>();

    @JsonProperty("filter-policy")
    public List<FilterPolicy> getFilterPolicy() {
        return filterPolicy;
    }

    public void setFilterPolicy(List<FilterPolicy> filterPolicy) {
        this.filterPolicy = filterPolicy;
    }
}
