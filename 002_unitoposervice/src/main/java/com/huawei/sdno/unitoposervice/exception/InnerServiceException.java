/*
 * Internal-error exception whose constructors repeat DefaultServiceException's. The argument forms
 * set HTTP 500 or the code given, while the no-argument and Throwable forms set none.
 */
package com.huawei.sdno.unitoposervice.exception;

public class InnerServiceException extends DefaultServiceException {
    private static final long serialVersionUID = -8268780270069195610L;
    private static final int HTTP_INTERNAL_ERROR = 500;

    public InnerServiceException() {
    }

    public InnerServiceException(String id, String msg) {
        super(id, msg);
        setHttpCode(HTTP_INTERNAL_ERROR);
    }

    public InnerServiceException(String id, String[] descArgs, String[] reasonArgs,
                                 String[] detailArgs, String[] adviceArgs) {
        super(id, descArgs, reasonArgs, detailArgs, adviceArgs);
        setHttpCode(HTTP_INTERNAL_ERROR);
    }

    public InnerServiceException(String id, String[] detailArgs) {
        super(id, null, null, detailArgs, null);
        setHttpCode(HTTP_INTERNAL_ERROR);
    }

    public InnerServiceException(String id, int httpcode, String[] detailArgs) {
        super(id, null, null, detailArgs, null);
        setHttpCode(httpcode);
    }

    /**
     * Delegates entirely, so the HTTP code stays whatever the base class leaves after wrapping the
     * cause.
     */
    public InnerServiceException(String id, Throwable exception) {
        super(id, exception);
    }
}
