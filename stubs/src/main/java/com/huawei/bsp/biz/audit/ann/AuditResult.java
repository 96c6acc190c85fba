// Stand-in for the platform's audit result: the outcome of an audited action.
package com.huawei.bsp.biz.audit.ann;

public enum AuditResult {
    SUCCESSFUL,
    FAILURE
}
