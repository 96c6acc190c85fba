// Stand-in for the inventory client's query constants: the logical and comparison operators of a filter.
package com.huawei.netmatrix.unicbb.proxy.rmservice.request;

public final class Constants {
    private Constants() {
    }

    /**
     * How the conditions of one filter are combined.
     */
    public enum LogOp {
        AND("and"),
        OR("or");

        private final String value;

        LogOp(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * How one attribute is compared with the value of a condition.
     */
    public enum Operator {
        EQUAL("equal"),
        IN("in"),
        IS_NULL("isnull");

        private final String value;

        Operator(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
