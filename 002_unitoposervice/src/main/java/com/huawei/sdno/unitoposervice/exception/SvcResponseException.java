/*
 * Reports a failed service response. Its constructors copy DefaultServiceException's, setting 500
 * or the code given, and setting none for the no-argument and Throwable forms.
 */
package com.huawei.sdno.unitoposervice.exception;

public class SvcResponseException extends DefaultServiceException {
    private static final long serialVersionUID = -57742622404771887L;
    private static final int HTTP_INTERNAL_ERROR = 500;

    public SvcResponseException() {
    }

    public SvcResponseException(String id, String msg) {
        super(id, msg);
        setHttpCode(HTTP_INTERNAL_ERROR);
    }

    public SvcResponseException(String id, String[] descArgs, String[] reasonArgs,
                                String[] detailArgs, String[] adviceArgs) {
        super(id, descArgs, reasonArgs, detailArgs, adviceArgs);
        setHttpCode(HTTP_INTERNAL_ERROR);
    }

    public SvcResponseException(String id, String[] detailArgs) {
        super(id, null, null, detailArgs, null);
        setHttpCode(HTTP_INTERNAL_ERROR);
    }

    public SvcResponseException(String id, int httpcode, String[] detailArgs) {
        super(id, null, null, detailArgs, null);
        setHttpCode(httpcode);
    }

    /**
     * No HTTP code is applied here, because the base Throwable constructor sets none either.
     */
    public SvcResponseException(String id, Throwable exception) {
        super(id, exception);
    }
}
