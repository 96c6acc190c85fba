/*
 * Lists the icon kinds currently supported as bare constants with no values attached, so callers
 * rely only on the constant names.
 */
package com.huawei.sdno.unitoposervice.business.v2.model;

/**
 * 图片类型枚举<br>
 *
 * 当前支持的图片类型<br>
 *
 */
public enum IconTypeEnum {
    FD,
    NCD,
    L2_SUBNET,
    IP_NE,
    IP_SUBNET,
    ELECTRICAL_NE,
    ELECTRICAL_SUBNET,
    OPTICAL_NE,
    OPTICAL_SUBNET,
    IP_ELECTRICAL,
    IP_OPTICAL,
    ELECTRICAL_OPTICAL,
    IP_ELECTRICAL_OPTICAL,
    ACCESS_NE,
    WDM_NE,
    SDH_NE
}
