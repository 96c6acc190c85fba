// Stand-in for the driver router's adapter URL answer: a return code ("0" for success) and the adapter URLs.
package com.huawei.netmatrix.unicbb.proxy.driverrouter.adapter;

import java.util.List;

public class AdapterUrlResponse {
    private String retCode;

    private List<AdapterUrl> data;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public List<AdapterUrl> getData() {
        return data;
    }

    public void setData(List<AdapterUrl> data) {
        this.data = data;
    }
}
