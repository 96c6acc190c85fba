/*
 * Topology node types, each with a name and an int code, plus static helpers that convert between
 * the two and test a node's kind. Names are matched case-insensitively everywhere except
 * isRootName. Unmatched or null input maps to ROOT (0), not UNKNOWN (-1). The Integer overloads
 * unbox their argument, so they throw on null, except isSite, which checks for null first.
 */
package com.huawei.sdno.unitoposervice.business.v2.model;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 拓扑节点类型枚举<br>
 *
 * 未做层次区分<br>
 *
 */
public enum NodeTypeEnum {
    /**
     * 默认值
     */
    UNKNOWN("UNKNOWN", -1),
    /**
     * 根节点
     */
    ROOT("ROOT", 0),
    /**
     * FD节点
     */
    FD("FD", 1),
    /**
     * NCD
     */
    NCD("NCD", 2),
    /**
     * 网元
     */
    NE("NE", 3),
    /**
     * 子网
     */
    SUBNET("SUBNET", 4),
    /**
     * 局点
     */
    SITE("SITE", 5),
    /**
     * OLA节点
     */
    OLA("OLA", 6);

    private final String name;

    private final int value;

    NodeTypeEnum(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Each name is resolved on its own and the output keeps the input order; for example, ["ne",
     * "foo"] gives [3, 0] because unknown names become ROOT's code.
     */
    public static List<Integer> getIntValues(List<String> type) {
        return type.stream().map(value -> {
            for (NodeTypeEnum temp : values()) {
                if (temp.getName().equalsIgnoreCase(value)) {
                    return temp.getValue();
                }
            }
            return ROOT.getValue();
        }).collect(Collectors.toList());
    }

    public String getName() {
        return name;
    }

    /**
     * A null value or an unknown code returns "ROOT"; for example, 6 gives "OLA" and 99 gives
     * "ROOT".
     */
    public static String getName(Integer value) {
        if (Objects.isNull(value)) {
            return ROOT.name;
        }
        for (NodeTypeEnum temp : values()) {
            if (temp.getValue() == value) {
                return temp.getName();
            }
        }

        return ROOT.getName();
    }

    public int getValue() {
        return value;
    }

    public static boolean isSite(Integer type) {
        if (Objects.isNull(type)) {
            return false;
        }

        return SITE.getValue() == type;
    }

    public static boolean isSite(String type) {
        return SITE.getName().equalsIgnoreCase(type);
    }

    public static boolean isNeOrOla(String type) {
        return NE.getName().equalsIgnoreCase(type) || OLA.getName().equalsIgnoreCase(type);
    }

    public static boolean isNeOrOla(Integer type) {
        return NE.getValue() == type || OLA.getValue() == type;
    }

    public static boolean isNe(Integer type) {
        return NE.getValue() == type;
    }

    /**
     * Every code other than NE (3) or OLA (6) counts as a container, including UNKNOWN (-1) and
     * ROOT (0).
     */
    public static boolean isContainer(int type) {
        return type != NodeTypeEnum.NE.getValue() && type != NodeTypeEnum.OLA.getValue();
    }

    public static boolean isSubnet(String type) {
        return SUBNET.getName().equalsIgnoreCase(type);
    }

    public static boolean isSubnet(Integer type) {
        // The value is compared against the dao.model NodeTypeEnum's SUBNET code after narrowing
        // to a byte, so only the low eight bits count; for example, 260 narrows to 4.
        return com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum.SUBNET.getValue() == type.byteValue();
    }

    public static boolean isNcd(Integer type) {
        return NCD.getValue() == type;
    }

    public static boolean isFd(Integer type) {
        return FD.getValue() == type;
    }

    public static boolean isRootName(String name) {
        // The match is exact and case-sensitive: "root" and null both return false.
        return NodeTypeEnum.ROOT.getName().equals(name);
    }
}
