// Stand-in for the common library's interface name parser: names a called interface by its HTTP method and URL.
package com.huawei.netmatrix.unicbb.exception;

import java.util.Locale;

public final class InterfaceFuncNameParser {
    private static final InterfaceFuncNameParser INSTANCE = new InterfaceFuncNameParser();

    private InterfaceFuncNameParser() {
    }

    public static InterfaceFuncNameParser getInstance() {
        return INSTANCE;
    }

    /**
     * For example ("/rest/a/v1", "get") gives "GET /rest/a/v1".
     */
    public String getFuncNameFromURL(String url, String method) {
        return (method == null ? "" : method.toUpperCase(Locale.ROOT) + " ") + url;
    }
}
