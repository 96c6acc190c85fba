// Stand-in for the common library's system log entry: one audited action of a background task.
package com.huawei.netmatrix.unicbb.proxy.systemlog;

import com.huawei.bsp.biz.audit.ann.AuditResult;
import com.huawei.bsp.biz.audit.ann.LogSeverity;

public class AuditLog {
    private final String operation;

    private final LogSeverity severity;

    private final AuditResult result;

    private final String source;

    private final String detail;

    public AuditLog(String operation, LogSeverity severity, AuditResult result, String source, String detail) {
        this.operation = operation;
        this.severity = severity;
        this.result = result;
        this.source = source;
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "operation=" + operation + ", severity=" + severity + ", result=" + result + ", source=" + source
            + ", detail=" + detail;
    }
}
