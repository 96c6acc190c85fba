// Stand-in for the common library's token helper: puts this process's token header on an outgoing REST call.
package com.huawei.netmatrix.unicbb.userpermission.token;

import com.huawei.bsp.roa.util.restclient.RestfulParametes;

import java.util.UUID;

public final class AuthTokenUtil {
    private static final String TOKEN_HEADER = "X-Auth-Token";

    private static final String TOKEN = UUID.randomUUID().toString();

    private AuthTokenUtil() {
    }

    /**
     * The same token serves every URL; the stand-in services do not check it.
     */
    public static void putToken(String url, RestfulParametes parameters) {
        parameters.putHttpContextHeader(TOKEN_HEADER, TOKEN);
    }
}
