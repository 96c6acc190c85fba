/*
 * Holds one group of simple property conditions joined by a single logical operator that defaults
 * to "and", and Jackson binds it to and from JSON while skipping unknown fields.
 */
package com.huawei.sdno.unitoposervice.sync.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.PropertyFilterCondition;

import java.util.List;

import javax.validation.Valid;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ComplexFilterCondtion {

    /**
     * logical operator
     * "and" / "or"
     * default : "and"
     */
    @JsonProperty("logOp")
    private String logOp = LogOp.AND.toString();

    @Valid
    @JsonProperty("simple")
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private List<PropertyFilterCondition> simple;

    public ComplexFilterCondtion() {
    }

    public String getLogOp() {
        return logOp;
    }

    public void setLogOp(String logOp) {
        this.logOp = logOp;
    }

    public List<PropertyFilterCondition> getSimple() {
        return simple;
    }

    public void setSimple(List<PropertyFilterCondition> simple) {
        this.simple = simple;
    }
}
