// Stand-in for the platform's audit severity.
package com.huawei.bsp.biz.audit.ann;

public enum LogSeverity {
    MINOR
}
