// Stand-in for the id mapping service's entry: an external id and the uuid it maps to.
package com.huawei.netmatrix.unicbb.proxy.idmapping;

public class IDMap {
    private final String exid;

    private final String uuid;

    public IDMap(String exid, String uuid) {
        this.exid = exid;
        this.uuid = uuid;
    }

    public String getExid() {
        return exid;
    }

    public String getUuid() {
        return uuid;
    }
}
