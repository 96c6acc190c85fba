/*
 * Enumerates topology layers with integer codes, where each combined layer's code is the sum of
 * its single layers, e.g. IP_ELECTRICAL_OPTICAL 7 = 1 + 2 + 4.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import java.util.Objects;

public enum LayerEnum {
    NONE(0),
    SITE(-1),
    IP(1),
    ELECTRICAL(2),
    IP_ELECTRICAL(3),
    OPTICAL(4),
    IP_OPTICAL(5),
    ELECTRICAL_OPTICAL(6),
    IP_ELECTRICAL_OPTICAL(7);

    private int value;

    LayerEnum(int value) {
        this.value = value;
    }

    public static boolean isNoneLayer(Integer layer) {
        // A null layer returns false rather than unboxing.
        return Objects.nonNull(layer) && layer == NONE.getValue();
    }

    public static boolean isElecOpticalLayer(Integer layer) {
        // The layer must be non-null here, since comparing it with an int unboxes it.
        return layer == ELECTRICAL_OPTICAL.getValue();
    }

    public int getValue() {
        return value;
    }
}
