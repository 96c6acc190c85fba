/*
 * Signals a database connection failure with HTTP 500. The constructors mirror
 * DefaultServiceException and re-apply 500 after each super call, except the one taking an
 * explicit code.
 */
package com.huawei.sdno.unitoposervice.exception;

import com.huawei.bsp.remoteservice.exception.ServiceException;

public class DBConnException extends DefaultServiceException {
    private static final long serialVersionUID = -6564765769069678218L;
    private static final int HTTP_DB_ERROR = 500;

    public DBConnException() {
    }

    public DBConnException(String id, String[] descArgs, String[] reasonArgs,
                           String[] detailArgs, String[] adviceArgs) {
        super(id, descArgs, reasonArgs, detailArgs, adviceArgs);
        setHttpCode(HTTP_DB_ERROR);
    }

    public DBConnException(String id, String msg) {
        super(id, msg);
        setHttpCode(HTTP_DB_ERROR);
    }

    public DBConnException(String id, String[] detailArgs) {
        super(id, detailArgs);
        setHttpCode(HTTP_DB_ERROR);
    }

    public DBConnException(String id, int httpCode, String[] detailArgs) {
        // The caller's httpCode is kept as given here, so this form can report a code other than
        // 500.
        super(id, httpCode, detailArgs);
    }

    /**
     * The base Throwable constructor sets no HTTP code, so this setHttpCode is the only thing that
     * gives this path 500.
     */
    public DBConnException(String id, ServiceException exception) {
        super(id, exception);
        setHttpCode(HTTP_DB_ERROR);
    }
}
