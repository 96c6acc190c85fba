// Stand-in for the inventory's virtual Ethernet group object (class VEGroup): a link inside one device between its L2 and L3 virtual ends.
package com.huawei.netmatrix.unicbb.model.resource.nce;

import com.huawei.netmatrix.unicbb.model.resource.nce.base.NceBaseResourceDO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class VEGroupDO extends NceBaseResourceDO {
    private String refParentNE;

    private String refL2VE;

    private String refL3VE;

    private String direction;
}
