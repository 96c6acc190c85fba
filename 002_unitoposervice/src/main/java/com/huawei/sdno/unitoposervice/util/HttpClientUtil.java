/*
 * Adds headers to a response that stop content sniffing, framing and caching; one shared instance
 * serves all callers because it holds no state.
 */
package com.huawei.sdno.unitoposervice.util;

import javax.servlet.http.HttpServletResponse;

/**
 * HTTP响应工具：写安全响应头
 */
public final class HttpClientUtil {
    private static final HttpClientUtil INSTANCE = new HttpClientUtil();

    private HttpClientUtil() {
    }

    public static HttpClientUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 写下载类响应的安全头
     *
     * @param response 响应
     */
    public void writeSecurHeader(HttpServletResponse response) {
        response.setHeader("X-Content-Type-Options", "nosniff");
        response.setHeader("X-Frame-Options", "DENY");
        response.setHeader("X-XSS-Protection", "1; mode=block");
        response.setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
        response.setHeader("Pragma", "no-cache");
        // A date header of 0 is the epoch, an expiry already past, for clients that go by Expires
        // instead of Cache-Control.
        response.setDateHeader("Expires", 0);
    }
}
