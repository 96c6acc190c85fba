// Stand-in for the sign-in service's token manager: the token's user is the user-id header of the request.
package com.huawei.cloudsop.common.tokenhelper.token;

import com.huawei.cloudsop.common.tokenhelper.exception.AuthServiceException;

import javax.servlet.http.HttpServletRequest;

public final class CommonTokenManager {
    private static final CommonTokenManager INSTANCE = new CommonTokenManager();

    private CommonTokenManager() {
    }

    public static CommonTokenManager getInstanse() {
        return INSTANCE;
    }

    /**
     * Fails when the request has no user-id header.
     */
    public OMToken parserOMToken(HttpServletRequest request) throws AuthServiceException {
        String userId = request == null ? null : request.getHeader("user-id");
        if (userId == null || userId.isEmpty()) {
            throw new AuthServiceException("No signed-in user in the request");
        }
        return new OMToken(userId);
    }
}
