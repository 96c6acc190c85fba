// Stand-in for the common library's permission helper: the current user is the user-id header of the request.
package com.huawei.netmatrix.unicbb.util.security;

import com.huawei.bsp.roa.common.HttpContext;

public final class UserPermissionUtil {
    private UserPermissionUtil() {
    }

    /**
     * The user-id header, or null when there is no request or no header.
     */
    public static String getUserId(HttpContext context) {
        if (context == null || context.getHttpServletRequest() == null) {
            return null;
        }
        return context.getHttpServletRequest().getHeader("user-id");
    }
}
