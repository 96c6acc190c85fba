/*
 * Models one hop of a path: a source end, a destination end, a hop index and extra metrics as
 * key-value pairs. Jackson uses hyphenated keys such as hop-a-end. Both ends are required and are
 * validated recursively through @Valid.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(
    fieldVisibility = JsonAutoDetect.Visibility.ANY,
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE)
public class Hop {
    @NotNull
    @Valid
    @JsonProperty("hop-a-end")
    private HopANodeInfo hopAEnd = null;

    @NotNull
    @Valid
    @JsonProperty("hop-z-end")
    private HopZNodeInfo hopZEnd = null;

    /**
     * 跳数编号
     */

    @Valid
    @JsonProperty("hop-index")
    private String hopIndex = null;

    /**
     * Extra metrics default to an empty list, so an omitted key gives no entries rather than null.
     */
    @Valid
    @JsonProperty("extend-metrics")
    private List<KeyValuePair> extendMetrics = new ArrayList<>();

    /**
     * 跳记录源端信息
     */

    @JsonProperty("hop-a-end")
    public HopANodeInfo getHopAEnd() {
        return hopAEnd;
    }

    public void setHopAEnd(HopANodeInfo hopAEnd) {
        this.hopAEnd = hopAEnd;
    }

    /**
     * 跳记录目的端信息
     */

    @JsonProperty("hop-z-end")
    public HopZNodeInfo getHopZEnd() {
        return hopZEnd;
    }

    public void setHopZEnd(HopZNodeInfo hopZEnd) {
        this.hopZEnd = hopZEnd;
    }

    /**
     * 跳数编号
     */

    @JsonProperty("hop-index")
    public String getHopIndex() {
        return hopIndex;
    }

    public void setHopIndex(String hopIndex) {
        this.hopIndex = hopIndex;
    }

    /**
     * 扩展指标
     */

    @JsonProperty("extend-metrics")
    public List<KeyValuePair> getExtendMetrics() {
        return extendMetrics;
    }

    public void setExtendMetrics(List<KeyValuePair> extendMetrics) {
        this.extendMetrics = extendMetrics;
    }

}
