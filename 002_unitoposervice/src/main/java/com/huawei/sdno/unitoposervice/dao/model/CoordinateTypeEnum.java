/*
 * Maps each coordinate type to a display name and an integer code. The static helpers test or
 * translate a type by comparing those codes.
 */
package com.huawei.sdno.unitoposervice.dao.model;

public enum CoordinateTypeEnum {
    NONE("NONE", 0),
    PHYSICAL("PHYSICAL", 1),
    GIS("GIS", 2);

    private String name;
    private int value;

    CoordinateTypeEnum(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /**
     * A linear search over the constants: 2 returns "GIS", and an unmatched code such as 7 falls
     * back to "NONE".
     */
    public static String getStringValue(int type) {
        for (CoordinateTypeEnum temp : CoordinateTypeEnum.values()) {
            if (temp.getValue() == type) {
                return temp.getName();
            }
        }
        return NONE.getName();
    }

    /**
     * The argument must be non-null, because its getValue is called directly.
     */
    public static boolean isPhysical(CoordinateTypeEnum coordinateType) {
        return PHYSICAL.getValue() == coordinateType.getValue();
    }

    public static boolean isGis(CoordinateTypeEnum coordinateType) {
        return GIS.getValue() == coordinateType.getValue();
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
