// Stand-in for the inventory client's attribute condition: one attribute, an operator and a value.
package com.huawei.netmatrix.unicbb.proxy.rmservice.request;

public class PropertyFilterCondition<T> {
    private final String name;

    private final T value;

    private String operator = Constants.Operator.EQUAL.toString();

    private boolean caseSensitive = true;

    public PropertyFilterCondition(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public T getValue() {
        return value;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }
}
