// Stand-in for the common library's business exception base: a ServiceException from an id and texts.
package com.huawei.netmatrix.unicbb.exception.customexception;

import com.huawei.bsp.remoteservice.exception.ExceptionArgs;
import com.huawei.bsp.remoteservice.exception.ServiceException;

public abstract class AbstractBusinessBaseException extends ServiceException {
    private static final long serialVersionUID = 1L;

    protected AbstractBusinessBaseException() {
        super();
    }

    protected AbstractBusinessBaseException(String id, String message) {
        super(id, message);
    }

    /**
     * The id is also the message; the four argument arrays go into the exception arguments.
     */
    protected AbstractBusinessBaseException(String id, String[] descArgs, String[] reasonArgs, String[] detailArgs,
        String[] adviceArgs) {
        super(id, id);
        setExceptionArgs(new ExceptionArgs(descArgs, reasonArgs, detailArgs, adviceArgs));
    }

    protected AbstractBusinessBaseException(Throwable cause) {
        super(cause);
    }
}
