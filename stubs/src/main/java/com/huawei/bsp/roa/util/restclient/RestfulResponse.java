// Stand-in for the platform's REST response: the HTTP status and the body text.
package com.huawei.bsp.roa.util.restclient;

public class RestfulResponse {
    private int status;

    private String responseContent;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResponseContent() {
        return responseContent;
    }

    public void setResponseJson(String responseJson) {
        this.responseContent = responseJson;
    }
}
