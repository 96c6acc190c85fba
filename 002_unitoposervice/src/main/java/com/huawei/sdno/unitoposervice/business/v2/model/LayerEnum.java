/*
 * Numeric layer codes in which IP=1, ELECTRICAL=2 and OPTICAL=4, and each combination is their
 * sum, e.g. IP_OPTICAL 5 = 1+4; UNSUPPORT uses -1.
 */
package com.huawei.sdno.unitoposervice.business.v2.model;

import java.util.Objects;

public enum LayerEnum {
    NONE(0),
    UNSUPPORT(-1),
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
        return Objects.nonNull(layer) && layer == NONE.getValue();
    }

    public static boolean isElecOpticalLayer(Integer layer) {
        // The layer is unboxed for the comparison, so null throws NullPointerException, unlike
        // isNoneLayer, which checks for null first.
        return layer == ELECTRICAL_OPTICAL.getValue();
    }


    public int getValue() {
        return value;
    }
}
