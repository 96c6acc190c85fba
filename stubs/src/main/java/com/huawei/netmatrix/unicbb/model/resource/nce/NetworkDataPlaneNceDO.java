// Stand-in for the inventory's network data plane (slice plane) object: only the base attributes are read.
package com.huawei.netmatrix.unicbb.model.resource.nce;

import com.huawei.netmatrix.unicbb.model.resource.nce.base.NceBaseResourceDO;

public class NetworkDataPlaneNceDO extends NceBaseResourceDO {
}
