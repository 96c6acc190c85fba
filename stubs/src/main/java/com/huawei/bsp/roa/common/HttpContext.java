// Stand-in for the host's ROA request context: the servlet request of one call and the status its answer gets.
package com.huawei.bsp.roa.common;

import javax.servlet.http.HttpServletRequest;

public class HttpContext {
    private final HttpServletRequest request;

    private int responseStatus;

    public HttpContext(HttpServletRequest request) {
        this.request = request;
    }

    public HttpServletRequest getHttpServletRequest() {
        return request;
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
