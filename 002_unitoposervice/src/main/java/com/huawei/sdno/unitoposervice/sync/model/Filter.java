/*
 * Top-level filter that holds a list of simple property conditions and a list of nested complex
 * groups. Both lists are tied together by one logical operator that defaults to "and".
 */
package com.huawei.sdno.unitoposervice.sync.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.PropertyFilterCondition;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

public class Filter {

    /**
     * logical operator
     * "and" / "or"
     */
    @JsonProperty("logOp")
    private String logOp = LogOp.AND.toString();

    @Valid
    @JsonProperty("simple")
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private List<PropertyFilterCondition> simple;

    /**
     * Each nested group carries its own logOp, set independently of this filter's logOp.
     */
    @Valid
    @JsonProperty("complex")
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private List<ComplexFilterCondtion> complex;

    public Filter() {
    }

    /**
     * Builds a one-condition filter by wrapping the condition in a new mutable list, which leaves
     * complex null and logOp at "and".
     */
    public Filter(PropertyFilterCondition simple) {
        this.simple = new ArrayList<>();
        this.simple.add(simple);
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

    public List<ComplexFilterCondtion> getComplex() {
        return complex;
    }

    public void setComplex(List<ComplexFilterCondtion> complex) {
        this.complex = complex;
    }
}
