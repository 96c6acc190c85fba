// Stand-in for the inventory's network control domain object (class NetworkControllDomain).
package com.huawei.netmatrix.unicbb.model.resource.nce;

import com.huawei.netmatrix.unicbb.model.resource.nce.base.NceBaseResourceDO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NCDNceDO extends NceBaseResourceDO {
    private String controllerId;
}
