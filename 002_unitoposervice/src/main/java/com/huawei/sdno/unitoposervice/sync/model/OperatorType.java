/*
 * Comparison operators for filter conditions, each mapped to a phrase. toString returns that
 * phrase instead of the constant name, so NOT_IN prints as "not in" with a space.
 */
package com.huawei.sdno.unitoposervice.sync.model;

public enum OperatorType {
    EQUAL("equal"),
    CONTAIN("contain"),
    IN("in"),
    NOT_IN("not in"),
    BEGIN_WITH("begin with"),
    END_WITH("end with"),
    IS_NULL("is null"),
    LESS_THAN("less than"),
    GREATER_THAN("greater than"),
    NOT_EQUAL("not equal"),
    NOT_CONTAIN("not contain"),
    NOT_BEGIN_WITH("not begin with"),
    NOT_END_WITH("not end with"),
    NOT_NULL("not null"),
    NOT_LESS_THAN("not less than"),
    NOT_GREATER_THAN("not greater than"),
    TEXT_CONTAIN("text contain");

    private String operator;

    OperatorType(String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return operator;
    }

    @Override
    public String toString() {
        return operator;
    }
}
