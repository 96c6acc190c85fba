/*
 * Reads operational states from the state service through StateMonitorProxy.getOperStateMap and
 * normalizes raw state values to "up", "down" or an empty string. getLinkStatusMap chooses the
 * state key from the link type, while getResourceState takes the key from the caller.
 * convertOperateState can then be applied to each value of the maps they return.
 */
package com.huawei.sdno.unitoposervice.external.rms;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.exception.util.ExceptionUtil;
import com.huawei.netmatrix.unicbb.proxy.stateservice.StateMonitorProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * state 查询
 *
 */
public final class StateProxy {
    /**
     * Raw codes that convertOperateState accepts as aliases: "0" stands for up and "1" for down.
     */
    private static final String UP = "0";

    private static final String DOWN = "1";

    private static final String STATUS_DOWN = "down";

    private static final String STATUS_UP = "up";

    /**
     * Returned for any state that is neither an up form nor a down form, including null.
     */
    private static final String STATUS_UNKNOWN = "";

    private StateProxy() {

    }

    /**
     * 获取链路状态信息
     *
     * @param linkType     链路类型
     * @param linkIds 链路列表信息
     * @return 链路状态Map
     * @throws ServiceException 服务异常
     */
    public static Map<String, String> getLinkStatusMap(String linkType, List<String> linkIds)
            throws ServiceException {
        Map<String, String> linkStatusMap;
        try {
            // TELink, IGPLink and VEGroup each get their own operateState key. Matching is
            // case-sensitive, and any other value, including null (since "TELink".equals(null) is
            // false), falls back to FixedNetworkLink.operateState.
            if ("TELink".equals(linkType)) {
                linkStatusMap = StateMonitorProxy.getOperStateMap("TELink.operateState", linkIds);
            } else if ("IGPLink".equals(linkType)) {
                linkStatusMap = StateMonitorProxy.getOperStateMap("IGPLink.operateState", linkIds);
            } else if ("VEGroup".equals(linkType)) {
                linkStatusMap = StateMonitorProxy.getOperStateMap("VEGroup.operateState", linkIds);
            } else {
                linkStatusMap = StateMonitorProxy.getOperStateMap("FixedNetworkLink.operateState", linkIds);
            }
        } catch (ServiceException e) {
            // Wraps the failure in a new ServiceException whose message appends the
            // ExceptionUtil.getCallStack text of the original.
            throw new ServiceException("get state error." + ExceptionUtil.getCallStack(e));
        }
        return linkStatusMap;
    }

    /**
     * 调用状态中心获取状态（通用接口）
     *
     * @param stateType 类型
     * @param resIds    状态id列表
     * @return 状态发Map
     * @throws ServiceException 服务异常
     */
    public static Map<String, String> getResourceState(String stateType, List<String> resIds) throws ServiceException {
        // Null or empty ids return an empty map without calling the state service, whereas
        // getLinkStatusMap has no such check and calls the service in every branch.
        if (CollectionUtils.isEmpty(resIds)) {
            return new HashMap<>();
        }
        return StateMonitorProxy.getOperStateMap(stateType, resIds);
    }

    /**
     * convert operate state
     *
     * @param state raw state ("0"/"1"/"up"/"down")
     * @return "up", "down", or empty string if unknown
     */
    public static String convertOperateState(String state) {
        // The comparison ignores case, so "UP" or "Up" gives "up". equalsIgnoreCase(null) is
        // false, so null reaches the unknown case. For example, "1" gives "down" and "2" gives "".
        if (UP.equalsIgnoreCase(state) || STATUS_UP.equalsIgnoreCase(state)) {
            return STATUS_UP;
        } else if (DOWN.equalsIgnoreCase(state) || STATUS_DOWN.equalsIgnoreCase(state)) {
            return STATUS_DOWN;
        }
        return STATUS_UNKNOWN;
    }

}
