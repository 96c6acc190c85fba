/*
 * Holds a parent id and a layer for a paged subnode lookup; both start at -1 and the setters
 * accept any int.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

public class TopoIpPlusOSubnodeQueryCondition extends PagesCondition {
    private int parentId = -1;

    private int layer = -1;

    public int getParentId() {
        return parentId;
    }

    public int getLayer() {
        return layer;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }
}
