package com.huawei.sdno.unitoposervice.dao.model;

import java.util.List;
import java.util.stream.Collectors;

public enum NodeTypeEnum {

    /**
     * 未知 -1.
     */
    UNKNOWN("UNKNOWN", -1),
    /**
     * ROOT 0.
     */
    ROOT("ROOT", 0),
    /**
     * FD 1.
     */
    FD("FD", 1),
    /**
     * NCD 2.
     */
    NCD("NCD", 2),
    /**
     * NE 3.
     */
    NE("NE", 3),
    /**
     * 通用子网 -- code.
     */
    SUBNET("SUBNET", 4),
    /**
     * 站点 --code.
     */
    SITE("SITE", 5),

    /**
     * OLA --code.
     */
    OLA("OLA", 6);

    /**
     * 初始化NodeTypeEnum.
     * @param inputname 参数1
     * @param inputvalue 参数2
     */
    NodeTypeEnum(String inputname, int inputvalue) {
        this.name = inputname;
        this.value = inputvalue;
    }

    /**
     * 转换对应的类型值列表，将名字转为值.
     * @param type 参数1
     * @return List
     */
    public static List<Integer> getIntValues(List<String> type) {
        // Each name is matched case-insensitively against the enum names; an unmatched name maps
        // to ROOT's value 0, so ["ne","foo"] yields [3, 0]. A null element makes equalsIgnoreCase
        // return false, so it also maps to 0.
        return type.stream().map(value -> {
            for (NodeTypeEnum temp : NodeTypeEnum.values()) {
                if (temp.getName().equalsIgnoreCase(value)) {
                    return temp.getValue();
                }
            }
            return NodeTypeEnum.ROOT.getValue();
        }).collect(Collectors.toList());
    }

    /**
     * nodetype值转换对应的名字.
     * @param type 参数1
     * @return String
     */
    public static String getStringValue(int type) {
        for (NodeTypeEnum temp : NodeTypeEnum.values()) {
            if (temp.getValue() == type) {
                return temp.getName();
            }
        }
        // Unmatched values fall back to "ROOT", so 7 and 0 both give "ROOT"; the result cannot
        // tell unknown codes apart from the root.
        return NodeTypeEnum.ROOT.getName();
    }

    /**
     * 判断是否为聚合节点.
     * @param type 参数1
     * @return boolean
     */
    public static boolean isAggNode(int type) {
        // Only NE and OLA count as non-aggregate; every other code, including UNKNOWN (-1) and
        // values outside the enum, is treated as an aggregate node.
        return type != NodeTypeEnum.NE.getValue() && type != NodeTypeEnum.OLA.getValue();
    }

    /**
     * 获取名字.
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * 获取值.
     * @return int
     */
    public int getValue() {
        return value;
    }

    /**
     * 获取值(byte类型).
     * @return byte
     */
    public byte getByteValue() {
        // Narrowing cast keeps the low 8 bits; all current codes (-1 to 6) fit in a byte
        // unchanged.
        return (byte) value;
    }

    private final String name;

    private final int value;

}
