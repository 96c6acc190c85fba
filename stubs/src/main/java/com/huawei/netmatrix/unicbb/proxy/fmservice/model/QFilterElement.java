// Stand-in for the fault service's query filter: one named condition "field operator values".
package com.huawei.netmatrix.unicbb.proxy.fmservice.model;

import java.util.List;

public class QFilterElement {
    private final String name;

    private final String field;

    private final String operator;

    private final List<String> values;

    private QFilterElement(Builder builder) {
        this.name = builder.name;
        this.field = builder.field;
        this.operator = builder.operator;
        this.values = builder.values;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getName() {
        return name;
    }

    public String getField() {
        return field;
    }

    public String getOperator() {
        return operator;
    }

    public List<String> getValues() {
        return values;
    }

    public static class Builder {
        private String name;

        private String field;

        private String operator;

        private List<String> values;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder field(String field) {
            this.field = field;
            return this;
        }

        public Builder operator(String operator) {
            this.operator = operator;
            return this;
        }

        public Builder values(List<String> values) {
            this.values = values;
            return this;
        }

        public QFilterElement build() {
            return new QFilterElement(this);
        }
    }
}
