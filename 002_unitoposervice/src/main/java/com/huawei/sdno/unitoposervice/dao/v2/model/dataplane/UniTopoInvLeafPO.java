/*
 * Holds a leaf inventory object with owner id, layer, operational state and product name on top of
 * BaseObjPO. The enableAson getter and setter are aliases that read and write the same layer
 * field, so changing one changes the other. JsonIgnore keeps the aliases out of JSON, so only
 * layer is serialized.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.dataplane;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class UniTopoInvLeafPO extends BaseObjPO {
    private String ownerId;

    private int layer;

    private String operState;

    private String productName;

    @JsonIgnore
    public int getEnableAson() {
        return getLayer();
    }


    @JsonIgnore
    public void setEnableAson(int value) {
        setLayer(value);
    }

    public String getOwnerId() {
        return ownerId;
    }

    public int getLayer() {
        return layer;
    }

    public String getOperState() {
        return operState;
    }

    public String getProductName() {
        return productName;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setOperState(String operState) {
        this.operState = operState;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
