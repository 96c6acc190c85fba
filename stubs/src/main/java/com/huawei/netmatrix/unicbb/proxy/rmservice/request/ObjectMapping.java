// Stand-in for the inventory client's export mapping: names the model the exported files are named after.
package com.huawei.netmatrix.unicbb.proxy.rmservice.request;

public class ObjectMapping {
    private String model;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
