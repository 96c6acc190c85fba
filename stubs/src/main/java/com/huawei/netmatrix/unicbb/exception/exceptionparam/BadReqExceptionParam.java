// Stand-in for the common library's bad-request parameters: what ExceptionMgr needs to log and throw a 400.
package com.huawei.netmatrix.unicbb.exception.exceptionparam;

import com.huawei.bsp.remoteservice.exception.ExceptionArgs;

public class BadReqExceptionParam {
    private final String errorCode;

    private final String logMessage;

    private final Throwable cause;

    private final ExceptionArgs exceptionArgs;

    /**
     * @param errorCode the error id the client sees
     * @param logMessage the text written to the log
     * @param cause the error behind it, or null
     * @param exceptionArgs the argument texts, or null
     */
    public BadReqExceptionParam(String errorCode, String logMessage, Throwable cause, ExceptionArgs exceptionArgs) {
        this.errorCode = errorCode;
        this.logMessage = logMessage;
        this.cause = cause;
        this.exceptionArgs = exceptionArgs;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getLogMessage() {
        return logMessage;
    }

    public Throwable getCause() {
        return cause;
    }

    public ExceptionArgs getExceptionArgs() {
        return exceptionArgs;
    }
}
