/*
 * Converts a super-node record into a base-attribute record by copying only its InvObjResId,
 * latitude and longitude onto a new object; the argument must not be null, or the first getter
 * call throws.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view.builder;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoNodeBaseAttrPO;

public final class UniTopoNodeBaseAttrPOBuilder {
  private UniTopoNodeBaseAttrPOBuilder() {
  }

  public static UniTopoNodeBaseAttrPO buildFromUniTopoSuperNodePO(UniTopoSuperNodePO uniTopoSuperNodePO) {
    UniTopoNodeBaseAttrPO uniTopoNodeBaseAttrPO = new UniTopoNodeBaseAttrPO();
    uniTopoNodeBaseAttrPO.setInvObjResId(uniTopoSuperNodePO.getInvObjResId());
    uniTopoNodeBaseAttrPO.setLatitude(uniTopoSuperNodePO.getLatitude());
    uniTopoNodeBaseAttrPO.setLongitude(uniTopoSuperNodePO.getLongitude());
    return uniTopoNodeBaseAttrPO;
  }
}
