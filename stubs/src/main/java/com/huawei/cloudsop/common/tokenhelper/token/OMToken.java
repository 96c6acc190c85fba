// Stand-in for the sign-in service's token: the signed-in user.
package com.huawei.cloudsop.common.tokenhelper.token;

public class OMToken {
    private final String userID;

    public OMToken(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }
}
