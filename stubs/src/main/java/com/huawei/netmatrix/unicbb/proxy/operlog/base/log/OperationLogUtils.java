// Stand-in for the common library's operation log writer: writes the entry through slf4j.
package com.huawei.netmatrix.unicbb.proxy.operlog.base.log;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OperationLogUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(OperationLogUtils.class);

    private OperationLogUtils() {
    }

    public static void writeLog(OperLogInfo info) {
        LOGGER.info("Operation log: {}", info);
    }

    /**
     * Fills in the user (header user-id), the terminal (remote address), level, result and time, then writes the entry.
     */
    public static void writeLogString(HttpServletRequest request, OperLogInfo info, LogLevel level,
        LogResult result) {
        if (request != null) {
            info.setUserId(request.getHeader("user-id"));
            info.setTerminal(request.getRemoteAddr());
        }
        info.setLevel(level.getValue());
        info.setResult(result.getValue());
        info.setDateTime(System.currentTimeMillis());
        writeLog(info);
    }
}
