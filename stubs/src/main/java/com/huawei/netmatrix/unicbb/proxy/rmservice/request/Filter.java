// Stand-in for the inventory client's filter: simple conditions and nested filters joined by one logical operator.
package com.huawei.netmatrix.unicbb.proxy.rmservice.request;

import java.util.ArrayList;
import java.util.List;

public class Filter {
    private String logOp;

    private List<PropertyFilterCondition<?>> simple = new ArrayList<>();

    private List<Filter> complex = new ArrayList<>();

    public String getLogOp() {
        return logOp;
    }

    public void setLogOp(String logOp) {
        this.logOp = logOp;
    }

    public List<PropertyFilterCondition<?>> getSimple() {
        return simple;
    }

    public void setSimple(List<PropertyFilterCondition<?>> simple) {
        this.simple = simple;
    }

    public void addSimple(PropertyFilterCondition<?> condition) {
        simple.add(condition);
    }

    public List<Filter> getComplex() {
        return complex;
    }

    public void setComplex(List<Filter> complex) {
        this.complex = complex;
    }
}
