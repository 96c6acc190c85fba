// Stand-in for the common library's failed-call parameters: error code, message, URL and service of a call.
package com.huawei.netmatrix.unicbb.exception.exceptionparam;

public class CallServiceExceptionParam {
    private final String errorCode;

    private final String message;

    private final String url;

    private final String serviceName;

    public CallServiceExceptionParam(String errorCode, String message, String url, String serviceName) {
        this.errorCode = errorCode;
        this.message = message;
        this.url = url;
        this.serviceName = serviceName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getServiceName() {
        return serviceName;
    }
}
