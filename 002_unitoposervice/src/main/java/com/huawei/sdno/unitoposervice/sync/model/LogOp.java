/*
 * Logical operators for filters, where toString yields the lowercase wire value, so AND gives
 * "and".
 */
package com.huawei.sdno.unitoposervice.sync.model;

public enum LogOp {
    AND("and"),
    OR("or");

    private String logOp;

    LogOp(String logOp) {
        this.logOp = logOp;
    }

    public String getLogOp() {
        return logOp;
    }

    @Override
    public String toString() {
        return logOp;
    }

}
