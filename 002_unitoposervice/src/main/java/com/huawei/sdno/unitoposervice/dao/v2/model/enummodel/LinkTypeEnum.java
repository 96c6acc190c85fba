/*
 * Maps link type codes 0 to 14 to enum constants and back. Integer or Byte codes become names by
 * position in the values array. Comma-separated strings become sets of codes through the Spring
 * LinkTypeConverter bean, and codes are grouped into the map's link categories. Each constant's
 * value equals its ordinal, and the name lookups rely on that.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.enummodel;

import com.huawei.sdno.unitoposervice.dao.converter.LinkTypeConverter;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 *linkType 的枚举定义
 *
 */
public enum LinkTypeEnum {
    /**
     * 占位，因为LinkType从0开始
     */
    NULL(0),

    /**
     * 隧道Link
     */
    TELINK(1),

    /**
     * 光纤Link
     */
    FIBER(2),

    /**
     * L2链路
     */
    L2LINK(3),

    /**
     * IP Link
     */
    IPLINK(4),

    /**
     * Trunk链路
     */
    TRUNKLINK(5),

    /**
     * 物理电性链路
     */
    ELECTRICALLINK(6),

    /**
     * 物理光性链路
     */
    OPTICALLINK(7),

    /**
     * IGP链路
     */
    IGPLINK(8),

    /**
     * IGP链路的组链路
     */
    VEGROUP(9),

    /**
     * T与其纵向IP的链路
     */
    CROSSLINK(10),

    /**
     * LAG链路
     */
    LAGLINK(11),

    /**
     * ODU层链路
     */
    ODULINK(12),

    /**
     * OCH层的链路
     */
    OCHLINK(13),

    /**
     * 多层互连的链路
     */
    MULTILAYLINK(14);

    private final int value;

    LinkTypeEnum(int value) {
        this.value = value;
    }

    /**
     * 获取coding对应的字符串描述信息
     *
     * @param type int类型 对应的枚举值
     * @return String 字符串描述
     */
    public static String getStringValue(Integer type) {
        if (Objects.isNull(type)) {
            return NULL.name();
        }
        // Valid codes are 0 to 14 and equal the ordinal, so values()[type] finds the constant: 9
        // gives "VEGROUP", while 15 or -1 fall through to an empty string. A null code gives
        // "NULL".
        if (type <= MULTILAYLINK.value && type >= NULL.value) {
            return values()[type].name();
        }
        return StringUtils.EMPTY;
    }

    /**
     * 获取coding对应的字符串描述信息  适用于 model 里
     *
     * @param type Byte类型 对应的枚举值
     * @return String 字符串描述
     */
    public static String getStringValue(Byte type) {
        if (Objects.isNull(type)) {
            return NULL.name();
        }
        if (type <= MULTILAYLINK.value && type >= NULL.value) {
            // The Byte is unboxed for the range check. The name comes from the values of the
            // LinkTypeEnum in the dao.model package, not from this enum, so that enum needs an
            // entry at each index from 0 to 14.
            return com.huawei.sdno.unitoposervice.dao.model.LinkTypeEnum.values()[type].name();
        }
        return StringUtils.EMPTY;
    }

    public static Set<Integer> parseLinkType(String linkType) {
        // Null or empty input returns null, not an empty set.
        if (StringUtils.isEmpty(linkType)) return null;
        // split drops trailing empty tokens. Inner empty ones, as in "a,,b", become null in
        // getIntValues and are removed below, as are values the converter maps to null.
        String[] linkTypeArr = linkType.split(",");
        Set<Integer> linkTypeList = getIntValues(Arrays.asList(linkTypeArr));
        linkTypeList.removeIf(Objects::isNull);
        return linkTypeList;
    }

    public static Set<Integer> getIntValues(List<String> type) {
        // Duplicates collapse because the results are collected into a set. Empty strings map
        // straight to null without calling the converter.
        return type.stream().map(value -> {
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(value)) {
                return getIntValue(value);
            }
            return null;
        }).collect(Collectors.toSet());
    }

    public static Integer getIntValue(String type) {
        // The converter bean is fetched from the Spring context on each call, so this works only
        // once that context is up. A null Byte from convert becomes null here.
        Byte linkTypeValue = SpringContextUtil.getBean(LinkTypeConverter.class).convert(type);
        return Objects.isNull(linkTypeValue) ? null : linkTypeValue.intValue();
    }

    /**
     * Electrical and optical links (6 and 7) map to "TELink", 8 maps to "IGPLink" and 9 maps to
     * "VEGroup". Every other code, for example 1 or 4, falls back to "FixedNetworkLink".
     */
    public static String getLinkTypeInMap(int linkType) {
        String linkTypeInMap = "FixedNetworkLink";
        if (linkType == ELECTRICALLINK.getValue() || linkType == OPTICALLINK.getValue()) {
            linkTypeInMap = "TELink";
        } else if (linkType == IGPLINK.getValue()) {
            linkTypeInMap = "IGPLink";
        } else if (linkType == VEGROUP.getValue()) {
            linkTypeInMap = "VEGroup";
        }
        return linkTypeInMap;
    }

    /**
     * 判断linkType的值是否一致
     *
     * @param linkType 链路类型
     * @return true or false
     */
    public boolean isMatch(Integer linkType) {
        // The Integer is unboxed for the int comparison, so a null argument throws
        // NullPointerException instead of returning false.
        return this.getValue() == linkType;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * All values are between 0 and 14, so the narrowing cast keeps them unchanged.
     */
    public byte getByteValue() {
        return (byte) this.value;
    }
}
