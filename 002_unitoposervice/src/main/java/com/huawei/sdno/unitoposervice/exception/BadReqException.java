/*
 * Marks bad-request failures. Most argument constructors set HTTP 400 after calling the
 * DefaultServiceException constructor, replacing the 500 it may set; the one taking an explicit
 * code is the exception.
 */
package com.huawei.sdno.unitoposervice.exception;

import com.huawei.bsp.remoteservice.exception.ServiceException;

public class BadReqException extends DefaultServiceException {
    private static final long serialVersionUID = -3686780445164832262L;
    private static final int HTTP_BAD_PARAM = 400;

    /**
     * Sets no HTTP code, so whatever the base class defaults to stays.
     */
    public BadReqException() {
    }

    public BadReqException(String id, String[] descArgs, String[] reasonArgs,
                           String[] detailArgs, String[] adviceArgs) {
        super(id, descArgs, reasonArgs, detailArgs, adviceArgs);
        setHttpCode(HTTP_BAD_PARAM);
    }

    public BadReqException(String id, String msg) {
        super(id, msg);
        setHttpCode(HTTP_BAD_PARAM);
    }

    public BadReqException(String id, String[] detailArgs) {
        super(id, null, null, detailArgs, null);
        setHttpCode(HTTP_BAD_PARAM);
    }

    /**
     * Keeps the caller's httpCode exactly as given instead of forcing 400.
     */
    public BadReqException(String id, int httpCode, String[] detailArgs) {
        super(id, httpCode, detailArgs);
    }

    public BadReqException(String id, ServiceException exception) {
        super(id, exception);
        setHttpCode(HTTP_BAD_PARAM);
    }
}
