// Stand-in for the common library's exception manager: logs an error, throws it with its HTTP code.
package com.huawei.netmatrix.unicbb.exception;

import com.huawei.netmatrix.unicbb.exception.customexception.CommonServiceException;
import com.huawei.netmatrix.unicbb.exception.exceptionparam.BadReqExceptionParam;

import org.slf4j.Logger;

public final class ExceptionMgr {
    private static final int HTTP_BAD_REQUEST = 400;

    private ExceptionMgr() {
    }

    /**
     * Logs the parameter's message and throws a CommonServiceException with HTTP 400; never returns normally.
     */
    public static void throwBadRequestException(Logger logger, BadReqExceptionParam param)
        throws CommonServiceException {
        logger.error("Bad request {}: {}", param.getErrorCode(), param.getLogMessage(), param.getCause());
        CommonServiceException exception =
            new CommonServiceException(param.getErrorCode(), HTTP_BAD_REQUEST, param.getExceptionArgs());
        if (param.getCause() != null) {
            exception.initCause(param.getCause());
        }
        throw exception;
    }
}
