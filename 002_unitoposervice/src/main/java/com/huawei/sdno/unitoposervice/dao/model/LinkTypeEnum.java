package com.huawei.sdno.unitoposervice.dao.model;

import com.huawei.sdno.unitoposervice.dao.converter.LinkTypeConverter;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * LinkType Enum.
 *
 */
public enum LinkTypeEnum {
    /**
     * Null.
     */
    NULL(0),
    /**
     * TE Link.
     */
    TELINK(1),
    /**
     * Fiber Link.
     */
    FIBER(2),
    /**
     * Electrical Link, layer2 Link.
     */
    L2LINK(3),
    /**
     * Electrical Link, Layer3 Link.
     */
    IPLINK(4),
    /**
     * Trunk Link.
     */
    TRUNKLINK(5),
    /**
     * Electric link.
     */
    ELECTRICALLINK(6),
    /**
     * Optical link.
     */
    OPTICALLINK(7),
    /**
     * Igp Link.
     */
    IGPLINK(8),
    /**
     * VE Group.
     */
    VEGROUP(9),
    /**
     * Cross Link.
     */
    CROSSLINK(10),
    /**
     * LAG Link.
     */
    LAGLINK(11),
    /**
     * ODU Link.
     */
    ODULINK(12),
    /**
     * OCH Link.
     */
    OCHLINK(13),
    /**
     * MultiLayer Link.
     */
    MULTILAYLINK(14);

    private final int value;

    LinkTypeEnum(int value) {
        this.value = value;
    }

    /**
     * Get linkType string value from LinkType byte.
     * @param linkType The LinkType Byte value.
     * @return LinkType String value.
     */
    public static String getStringValue(Byte linkType) {
        // A missing byte maps to the name of NULL, not to an empty string.
        if (Objects.isNull(linkType)) {
            return NULL.name();
        }
        // Looks the name up by ordinal, so constants must stay declared in value order 0..14 with
        // no gaps; a value outside that range yields an empty string rather than an exception.
        if (linkType <= MULTILAYLINK.value && linkType >= NULL.value) {
            return values()[linkType].name();
        }
        return StringUtils.EMPTY;
    }

    /**
     * 解析linkType.
     * @param linkType linkType
     * @return 返回
     */
    public static Set<Integer> parseLinkType(String linkType) {
        // Returns null, not an empty set, for null or empty input; callers must check.
        if (StringUtils.isEmpty(linkType)) {
            return null;
        }
        // Input is comma separated names; blank items and names the converter rejects become null
        // and are removed below, so the result holds only known types with duplicates collapsed.
        String[] linkTypeArr = linkType.split(",");
        Set<Integer> linkTypeList = getIntValues(Arrays.asList(linkTypeArr));
        linkTypeList.removeIf(Objects::isNull);
        return linkTypeList;
    }

    /**
     * 根据名称获取int .
     * @param aLinkTypeList linkType列表
     * @return Int列表
     */
    public static Set<Integer> getIntValues(List<String> aLinkTypeList) {
        // Empty strings map to null instead of reaching the converter; the collected set may
        // therefore contain one null entry.
        return aLinkTypeList.stream().map(v -> {
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(v)) {
                return getIntValue(v);
            }
            return null;
        }).collect(Collectors.toSet());
    }

    /**
     * 根据名称获取int .
     * @param aLinkType linkType
     * @return int
     */
    public static Integer getIntValue(String aLinkType) {
        // Conversion depends on the Spring context being up, so this cannot run before the bean is
        // available.
        Byte linkType = SpringContextUtil.getBean(LinkTypeConverter.class).convert(aLinkType);
        return Objects.isNull(linkType) ? null : (int) linkType;
    }

    /**
     * Compares the primitive byte with an unboxed Byte, so a null argument throws
     * NullPointerException.
     */
    public boolean isMatch(Byte linkType) {
        return this.getByteValue() == linkType;
    }

    public int getValue() {
        return value;
    }

    public byte getByteValue() {
        return (byte) value;
    }
}
