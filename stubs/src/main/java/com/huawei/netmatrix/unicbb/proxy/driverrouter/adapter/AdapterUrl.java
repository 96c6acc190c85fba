// Stand-in for the driver router's adapter URL entry: the URL of the adapter serving a request.
package com.huawei.netmatrix.unicbb.proxy.driverrouter.adapter;

public class AdapterUrl {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
