// Stand-in for the common library's system log writer: writes the entry through slf4j.
package com.huawei.netmatrix.unicbb.proxy.systemlog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SystemLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SystemLogUtil.class);

    private SystemLogUtil() {
    }

    public static void writeSystemLog(AuditLog log) {
        LOGGER.info("System log: {}", log);
    }
}
