// Stand-in for the host's ROA request context: wraps the servlet request and response of one call.
package com.huawei.bsp.roa.common;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HttpContext {
    private final HttpServletRequest request;

    private final HttpServletResponse response;

    private int responseStatus;

    public HttpContext(HttpServletRequest request, HttpServletResponse response) {
        this.request = request;
        this.response = response;
    }

    public HttpServletRequest getHttpServletRequest() {
        return request;
    }

    public HttpServletResponse getHttpServletResponse() {
        return response;
    }

    /**
     * The status the dispatcher writes when the method returns; 0 means unset (200).
     */
    public int getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(int status) {
        this.responseStatus = status;
    }
}
