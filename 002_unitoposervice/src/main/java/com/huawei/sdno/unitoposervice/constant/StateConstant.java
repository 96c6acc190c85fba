/*
 * Class-qualified state attribute paths for elements, links and VE groups, plus the three state
 * values they can be compared against.
 */
package com.huawei.sdno.unitoposervice.constant;

/**
 * 网元、链路的状态
 */

public final class StateConstant {
    private StateConstant() {

    }

    // 通信状态
    public static final String NE_STATE_TYPE = "FixedNetworkElement.commuState";

    // 虚拟链路、物理链路
    public static final String FIXED_NETWORK_LINK_STATE = "FixedNetworkLink.operateState";
    // TE链路
    public static final String TE_LINK_STATE = "TELink.operateState";

    // IGP链路
    public static final String IGP_LINK_STATE = "IGPLink.operateState";

    // VEGroup的操作状态
    public static final String VE_GROUP_STATE = "VEGroup.operateState";

    /**
     * The values are lowercase, so an equals check against "UP" fails.
     */
    public static final String UP = "up";

    public static final String DOWN = "down";

    public static final String UNKNOWN = "unknown";

}
