package com.huawei.sdno.unitoposervice.dao.model;

/**
 *   OPERATESTATE.
 *
 */
public enum OperateStateEnum {

    /**
     * 未知.
     */
    UNKNOWN("unknown", 2),
    /**
     * 断开连接.
     */
    DOWN("down", 1),
    /**
     * 连接上.
     */
    UP("up", 0);

    private final String name;

    private final int value;

    /**
     * 初始化OperateStateEnum.
     * @param inputname 参数1
     * @param inputvalue 参数2
     */
    OperateStateEnum(String inputname, int inputvalue) {
        this.name = inputname;
        this.value = inputvalue;
    }

    /**
     * 根据int值获得名字.
     * @param intValue 参数1
     * @return String
     */
    public static String getNameByValue(int intValue) {
        // Unmatched values fall back to UP, so an unknown code 5 reads as "up", not "unknown".
        for (OperateStateEnum temp : OperateStateEnum.values()) {
            if (temp.getValue() == intValue) {
                return temp.getName();
            }
        }
        return OperateStateEnum.UP.getName();
    }

    /**
     * 根据名字找int 值.
     * @param name 参数1
     * @return 参数
     */
    public static int getValueByName(String name) {
        // Matching ignores case, and an unmatched or null name returns UP's value 0 rather than
        // UNKNOWN's 2.
        for (OperateStateEnum temp : OperateStateEnum.values()) {
            if (temp.getName().equalsIgnoreCase(name)) {
                return temp.getValue();
            }
        }
        return OperateStateEnum.UP.getValue();
    }

    /**
     * 获得名字.
     * @return String
     */
    public String getName() {
        return this.name;
    }

    /**
     * 获得int 值.
     * @return int
     */
    public int getValue() {
        return this.value;
    }
}
