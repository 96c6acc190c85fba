/*
 * Holds the from and to layer values that LinkLayerMapper uses both as a hash key and as its
 * result. Equality and hash code use both Integer values null-safely. A pair built from enums
 * therefore equals one built from the same integers. No setter changes the fields after
 * construction.
 */
package com.huawei.sdno.unitoposervice.business.topolink.brieflink;

import com.huawei.sdno.unitoposervice.dao.model.LayerEnum;

import java.util.Objects;

/**
 * link layer pair<br/>
 */
class LinkLayerPair {

    private Integer fromLayer;
    private Integer toLayer;

    /**
     * Stores each enum's value. A null enum throws NullPointerException here.
     */
    LinkLayerPair(LayerEnum fromLayer, LayerEnum toLayer) {
        this.fromLayer = fromLayer.getValue();
        this.toLayer = toLayer.getValue();
    }

    LinkLayerPair(Integer fromLayer, Integer toLayer) {
        this.fromLayer = fromLayer;
        this.toLayer = toLayer;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LinkLayerPair that = (LinkLayerPair) obj;
        return Objects.equals(fromLayer, that.fromLayer)
            && Objects.equals(toLayer, that.toLayer);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fromLayer, toLayer);
    }

    public Integer getFromLayer() {
        return fromLayer;
    }

    public Integer getToLayer() {
        return toLayer;
    }
}
