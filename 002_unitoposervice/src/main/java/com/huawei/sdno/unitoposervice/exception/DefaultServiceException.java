/*
 * Base for the service's business exceptions, built on AbstractBusinessBaseException. The argument
 * constructors default the HTTP code to 500 or take one from the caller, and the subclasses shown
 * call them and then set their own code.
 */
package com.huawei.sdno.unitoposervice.exception;

import com.huawei.bsp.remoteservice.exception.ExceptionArgs;
import com.huawei.netmatrix.unicbb.exception.customexception.AbstractBusinessBaseException;

public class DefaultServiceException extends AbstractBusinessBaseException {
    private static final long serialVersionUID = -2908228418434395447L;
    private static final int HTTP_INTERNAL_ERROR = 500;

    public DefaultServiceException() {
    }

    public DefaultServiceException(String id, String msg) {
        super(id, msg);
        setHttpCode(HTTP_INTERNAL_ERROR);
    }

    public DefaultServiceException(String id, String[] descArgs, String[] reasonArgs,
                                   String[] detailArgs, String[] adviceArgs) {
        super(id, descArgs, reasonArgs, detailArgs, adviceArgs);
        setHttpCode(HTTP_INTERNAL_ERROR);
    }

    public DefaultServiceException(String id, String[] detailArgs) {
        super(id, null, null, detailArgs, null);
        setHttpCode(HTTP_INTERNAL_ERROR);
    }

    /**
     * Passes null for the descriptive, reason and advice arguments, and uses the caller's code
     * unchanged.
     */
    public DefaultServiceException(String id, int httpcode, String[] detailArgs) {
        super(id, null, null, detailArgs, null);
        setHttpCode(httpcode);
    }

    /**
     * Wraps the cause, then sets the id and stores the cause's message as the third of the four
     * ExceptionArgs slots. No HTTP code is set here, and a null exception fails at getMessage.
     */
    public DefaultServiceException(String id, Throwable exception) {
        super(exception);
        setId(id);
        final ExceptionArgs exceptionArgs = new ExceptionArgs(null, null,
                new String[]{exception.getMessage()}, null);
        setExceptionArgs(exceptionArgs);
    }
}
