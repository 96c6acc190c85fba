// Stand-in for the state service client: reads a state attribute straight from the inventory objects.
package com.huawei.netmatrix.unicbb.proxy.stateservice;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.proxy.rmservice.InventoryStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StateMonitorProxy {
    private StateMonitorProxy() {
    }

    /**
     * The state of each given object that has one, by resId.
     *
     * @param stateType "<class>.<attribute>", e.g. "TELink.operateState"
     * @param resIds the objects
     * @return resId to the state as text
     * @throws ServiceException when the state type names no attribute or the inventory cannot be read
     */
    public static Map<String, String> getOperStateMap(String stateType, List<String> resIds) throws ServiceException {
        int dot = stateType == null ? -1 : stateType.indexOf('.');
        if (dot <= 0) {
            throw new ServiceException("Bad state type " + stateType);
        }
        String className = stateType.substring(0, dot);
        String attribute = stateType.substring(dot + 1);
        Set<String> wanted = new HashSet<>(resIds);
        Map<String, String> states = new HashMap<>();
        for (Map<String, Object> object : InventoryStore.read(className)) {
            Object resId = object.get("resId");
            Object state = InventoryStore.attribute(object, attribute);
            if (resId != null && wanted.contains(resId.toString()) && state != null) {
                states.put(resId.toString(), state.toString());
            }
        }
        return states;
    }
}
