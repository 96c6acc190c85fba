/*
 * Builds localized ExceptionArgs for an error code by looking up resource keys made from the code
 * plus _desc, _detail, _advice and _reason, in the system locale. The detail text also carries a
 * trace-info sentence when the current thread's TALC context supplies a non-zero trace ID.
 */
package com.huawei.sdno.unitoposervice.util;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.remoteservice.exception.ExceptionArgs;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.netmatrix.unicbb.util.system.SysEnvironment;
import com.huawei.talc.impl.TalcMgr;
import com.huawei.talc.impl.TalcThreadCtxExchange;

import java.text.MessageFormat;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: 异常参数工具类
 */
public final class ExceptionArgUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExceptionArgUtil.class);

    private ExceptionArgUtil() {
    }

    /**
     * Marks that no trace ID was found in the thread context.
     */
    private static final long EMPTY_TRACE_ID = 0L;
    private static final String TRACEID = "unitoposervice.exception.traceId";
    private static final String WITHOUT_TRACEID = "unitoposervice.exception.withoutTraceId";

    /**
     * 根据错误码获取错误码desc、detail、advice
     *
     * @param exceptionId - error code
     * @return ExceptionArgs
     */
    public static ExceptionArgs buildOriginExceptionArgs(String exceptionId) {
        ExceptionArgs exceptionArgs = new ExceptionArgs();

        // 异常描述
        String descInfo = ResourceUtil.getMessage(exceptionId + "_desc", SysEnvironment.getLocale());
        exceptionArgs.setDescArgs(new String[] {descInfo});

        // 异常详细信息
        long traceId = getTraceIDFromContext();
        // getTraceIDInfo is called first; when the ID is 0 the result is replaced by the bare
        // detail text plus a trailing space. A negative ID is not 0, so it keeps the suffix built
        // from the WITHOUT_TRACEID message.
        String detailInfo = ResourceUtil.getMessage(exceptionId + "_detail", SysEnvironment.getLocale())
            + " " + getTraceIDInfo(traceId);
        if (traceId == EMPTY_TRACE_ID) {
            detailInfo = ResourceUtil.getMessage(exceptionId + "_detail", SysEnvironment.getLocale()) + " ";
        }
        exceptionArgs.setDetailArgs(new String[] {detailInfo});

        // 异常建议信息
        String adviceInfo = ResourceUtil.getMessage(exceptionId + "_advice", SysEnvironment.getLocale());
        exceptionArgs.setAdviceArgs(new String[] {adviceInfo});

        // 异常原因
        String reasonInfo = ResourceUtil.getMessage(exceptionId + "_reason", SysEnvironment.getLocale());
        exceptionArgs.setReasonArgs(new String[] {reasonInfo});

        return exceptionArgs;
    }

    private static String getTraceIDInfo(long traceId) {
        String errorCode = WITHOUT_TRACEID;
        String traceIdString = "";
        // Only a positive ID selects the TRACEID message. The pattern gets the app name as
        // argument 0 and the ID text as argument 1; that text is empty in the other case.
        if (traceId > EMPTY_TRACE_ID) {
            errorCode = TRACEID;
            traceIdString = String.valueOf(traceId);
        }
        return MessageFormat.format(ResourceUtil.getMessage(errorCode, SysEnvironment.getLocale()),
            DefaultEnvUtil.getAppName(), traceIdString);
    }

    private static long getTraceIDFromContext() {
        // Both the thread-local holder and its value are checked. A thread without a TALC context
        // therefore logs an error and falls back to EMPTY_TRACE_ID instead of failing.
        if (Objects.nonNull(TalcMgr.getInstance().getThreadLocal()) && Objects.nonNull(
            TalcMgr.getInstance().getThreadLocal().get())) {
            TalcThreadCtxExchange ctx = (TalcThreadCtxExchange) TalcMgr.getInstance().getThreadLocal().get();
            return ctx.getTraceID();
        }
        LOGGER.error("Get TraceID Error");
        return EMPTY_TRACE_ID;
    }
}
