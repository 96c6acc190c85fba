package com.huawei.sdno.unitoposervice.dao.v2.model.dataplane;

/**
 * Root object record: resId, name and type from BaseObjPO plus the owner id.
 */
public class UniTopoInvRootObjPO extends BaseObjPO {
    /**
     * Owner id of the root object; null until it is set.
     */
    private String ownerId;

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
