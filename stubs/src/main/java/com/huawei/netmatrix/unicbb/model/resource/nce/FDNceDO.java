// Stand-in for the inventory's forwarding domain object (class ForwardingDomain).
package com.huawei.netmatrix.unicbb.model.resource.nce;

import com.huawei.netmatrix.unicbb.model.resource.nce.base.NceBaseResourceDO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FDNceDO extends NceBaseResourceDO {
    /**
     * JSON text, e.g. {"addFromSubnet":true,"bPhyView":false}.
     */
    private String divisionPlan;
}
