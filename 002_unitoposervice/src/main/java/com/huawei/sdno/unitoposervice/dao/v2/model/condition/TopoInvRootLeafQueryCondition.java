/*
 * Holds an owner id and a resource id list for a paged root-leaf lookup; both stay null until
 * their setters store the given references.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import java.util.List;

/**
 * Root Leaf Query Condition
 *
 */
public class TopoInvRootLeafQueryCondition extends PagesCondition {
    private String ownerId;

    private List<String> resIds;

    public String getOwnerId() {
        return ownerId;
    }

    public List<String> getResIds() {
        return resIds;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setResIds(List<String> resIds) {
        this.resIds = resIds;
    }
}
