// Stand-in for the fault service's query context: named filters and an expression combining them with "and"/"or".
package com.huawei.netmatrix.unicbb.proxy.fmservice.model;

import java.util.List;

public class QueryContext {
    private List<QFilterElement> filters;

    private String expression;

    public List<QFilterElement> getFilters() {
        return filters;
    }

    public void setFilters(List<QFilterElement> filters) {
        this.filters = filters;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }
}
