/*
 * Carries the time slot usage of one ODUk type on a link as a JSON-bound value object. Jackson
 * reads and writes the four fields directly, because getter and setter detection is off and only
 * the fields and the annotated getters are bound. Unknown keys in the input are dropped.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * ODUk time slot usage of one ODUk type on a cross-domain link, as reported by the ODUk usage
 * service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class OdukChannelUsage {
    /**
     * Every field starts as null, so a key missing from the JSON stays null, and callers must
     * check before unboxing availableNum, totalNum or availableRatio.
     */
    @JsonProperty("type")
    @Valid
    private String type = null;

    @JsonProperty("availableNum")
    @Valid
    private Integer availableNum = null;

    @JsonProperty("totalNum")
    @Valid
    private Integer totalNum = null;

    /**
     * Held as received; nothing in this class derives it from availableNum and totalNum.
     */
    @JsonProperty("availableRatio")
    @Valid
    private Double availableRatio = null;

    /**
     * ODUk类型
     **/
    @JsonProperty("type")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 可用数量
     **/
    @JsonProperty("availableNum")
    public Integer getAvailableNum() {
        return availableNum;
    }

    public void setAvailableNum(Integer availableNum) {
        this.availableNum = availableNum;
    }

    /**
     * 总数量
     **/
    @JsonProperty("totalNum")
    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * 可用比例
     **/
    @JsonProperty("availableRatio")
    public Double getAvailableRatio() {
        return availableRatio;
    }

    public void setAvailableRatio(Double availableRatio) {
        this.availableRatio = availableRatio;
    }
}
