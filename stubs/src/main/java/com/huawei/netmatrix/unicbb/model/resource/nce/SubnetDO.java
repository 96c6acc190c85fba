// Stand-in for the inventory's subnet object (class Subnet).
package com.huawei.netmatrix.unicbb.model.resource.nce;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.netmatrix.unicbb.model.resource.nce.base.NceBaseResourceDO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SubnetDO extends NceBaseResourceDO {
    @JsonProperty("nativeId")
    private String nativeID;

    private String typeId;
}
