/*
 * Identity and state fields shared by resource models, with Lombok accessors and equality.
 * toString is written by hand and lists all four fields.
 */
package com.huawei.sdno.unitoposervice.sync.model;

import lombok.Data;

@Data
public class ResourceBase {
    private String resId;
    private String nativeId;
    private String name;
    private String operState;

    @Override
    public String toString() {
        return "ResourceBase(resId=" + resId
                + ", nativeId=" + nativeId
                + ", name=" + name
                + ", operState=" + operState
                + ")";
    }
}
