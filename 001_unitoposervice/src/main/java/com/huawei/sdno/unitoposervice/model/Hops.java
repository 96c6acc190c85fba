/*
 * Wraps the ordered hop list of a path under the JSON key "hop".
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * The ordered hops of a segment bearer path.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class Hops {
    /**
     * 跳记录
     */
    @Valid
    @JsonProperty("hop")
    private List<Hop> hop = new ArrayList<>();

    @JsonProperty("hop")
    public List<Hop> getHop() {
        return hop;
    }

    public void setHop(List<Hop> hop) {
        this.hop = hop;
    }
}
