/*
 * Coordinate types, each with a display name and a numeric code; getStringValue turns a stored
 * code back into its name.
 */
package com.huawei.sdno.unitoposervice.business.v2.model;

/**
 * 坐标类型枚举<br>
 *
 * 因L1存在多种可能性，未做完全区分<br>
 *
 */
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
     * 根据数字取字符串
     *
     * @param type 类型数字<br>
     * @return 字符串名称
     */
    public static String getStringValue(int type) {
        // This is a linear scan over all constants. For example, 2 gives "GIS", while an unknown
        // code such as 7 falls back to "NONE".
        for (CoordinateTypeEnum temp : values()) {
            if (temp.getValue() == type) {
                return temp.getName();
            }
        }

        return NONE.getName();
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
