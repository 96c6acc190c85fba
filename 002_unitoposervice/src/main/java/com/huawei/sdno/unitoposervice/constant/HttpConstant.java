/*
 * HTTP header names and the JSON content-type value for REST requests.
 */
package com.huawei.sdno.unitoposervice.constant;

public final class HttpConstant {
    private HttpConstant() {}
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String JSON_CHARSET_UTF_8 = "application/json;charset=UTF-8";
    public static final String ACCEPT = "Accept";
}
