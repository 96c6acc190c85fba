/*
 * Holds a from and to layer value and compares by value, so instances work as keys of the pair
 * table in LinkLayerMapper.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.edge;

import com.huawei.sdno.unitoposervice.business.v2.model.LayerEnum;

import java.util.Objects;

/**
 * 链路层级
 */
class LinkLayerPair {
    private Integer fromLayer;
    private Integer toLayer;

    /**
     * Storing the enum's integer value lets pairs built from LayerEnum match pairs built from
     * plain integers.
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
        // Order matters, so (IP, ELECTRICAL_OPTICAL) and (ELECTRICAL_OPTICAL, IP) are different
        // keys; Objects.equals lets null layers compare equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LinkLayerPair that = (LinkLayerPair) obj;
        return Objects.equals(fromLayer, that.fromLayer) && Objects.equals(toLayer, that.toLayer);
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
