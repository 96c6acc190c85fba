// Stand-in for the common library's exception helper: the call stack of an error as text.
package com.huawei.netmatrix.unicbb.util.exception;

import com.huawei.netmatrix.unicbb.util.log.ExceptionStackLogger;

public final class CommExceptionUtil {
    private CommExceptionUtil() {
    }

    public static String getCallStack(Throwable throwable) {
        return ExceptionStackLogger.getCallStack(throwable);
    }
}
