// Stand-in for the platform's request context helper: the user comes from the "user-id" header,
// the login address is the client address.
package com.huawei.netmatrix.unicbb.restclient.resthelper.request;

import com.huawei.bsp.roa.common.HttpContext;

import javax.servlet.http.HttpServletRequest;

public final class HttpContextUtil {
    private HttpContextUtil() {
    }

    public static String getUserName(HttpContext context) {
        return getUserName(context.getHttpServletRequest());
    }

    public static String getUserName(HttpServletRequest request) {
        return request.getHeader("user-id");
    }

    public static String getLoginAddress(HttpContext context) {
        return getLoginAddress(context.getHttpServletRequest());
    }

    public static String getLoginAddress(HttpServletRequest request) {
        return request.getRemoteAddr();
    }
}
