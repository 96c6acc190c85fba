// Stand-in for the common library's general service exception: an id, an HTTP code and argument texts.
package com.huawei.netmatrix.unicbb.exception.customexception;

import com.huawei.bsp.remoteservice.exception.ExceptionArgs;

public class CommonServiceException extends AbstractBusinessBaseException {
    private static final long serialVersionUID = 1L;

    public CommonServiceException(String id, int httpCode, ExceptionArgs exceptionArgs) {
        super(id, id);
        setHttpCode(httpCode);
        setExceptionArgs(exceptionArgs);
    }
}
