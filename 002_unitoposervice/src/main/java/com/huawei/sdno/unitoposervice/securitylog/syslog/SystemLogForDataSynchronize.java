/*
 * Writes system audit log entries for the data synchronization task, with no HTTP request
 * involved. writeSuccessLog and writeFailLog choose the audit result and the localized detail.
 * writeLog then builds an AuditLog from the localized operation name and source and submits it
 * through SystemLogUtil.
 */
package com.huawei.sdno.unitoposervice.securitylog.syslog;

import com.huawei.bsp.biz.audit.ann.AuditResult;
import com.huawei.bsp.biz.audit.ann.LogSeverity;
import com.huawei.cloudsop.sys.util.i18n.MessageUtil;
import com.huawei.netmatrix.unicbb.proxy.systemlog.AuditLog;
import com.huawei.netmatrix.unicbb.proxy.systemlog.SystemLogUtil;
import com.huawei.netmatrix.unicbb.util.system.SysEnvironment;

import java.util.Locale;

/**
 * 数据同步任务的系统日志
 *
 */
public final class SystemLogForDataSynchronize {
    private static final Locale LOCALE = SysEnvironment.getLocale();

    private static final String SYNC_OPER = "unitopo.syncDataTask";

    /**
     * The detail keys extend the operation key, giving unitopo.syncDataTask.result.success and
     * unitopo.syncDataTask.result.failed.
     */
    private static final String SYNC_OPER_SUCCESS = SYNC_OPER + ".result.success";

    private static final String SYNC_OPER_FAILED = SYNC_OPER + ".result.failed";

    private static final String OPER_SOURCE = "unitopo.source";

    private SystemLogForDataSynchronize() {
    }

    /**
     * 输出数据同步成功日志
     */
    public static void writeSuccessLog() {
        AuditResult operResult = AuditResult.SUCCESSFUL;
        String detail = MessageUtil.getMessage(SYNC_OPER_SUCCESS, LOCALE);
        writeLog(operResult, detail);
    }

    /**
     * 输出数据同步失败日志
     */
    public static void writeFailLog() {
        AuditResult operResult = AuditResult.FAILURE;
        String detail = MessageUtil.getMessage(SYNC_OPER_FAILED, LOCALE);
        writeLog(operResult, detail);
    }

    private static void writeLog(AuditResult operResult, String detail) {
        String operName = MessageUtil.getMessage(SYNC_OPER);
        String operSource = MessageUtil.getMessage(OPER_SOURCE, LOCALE);
        // Severity is fixed at MINOR for both outcomes; only the result and the detail differ
        // between success and failure.
        AuditLog logInfo = new AuditLog(operName, LogSeverity.MINOR, operResult, operSource, detail);
        SystemLogUtil.writeSystemLog(logInfo);
    }

}
