/*
 * Receives resource state-change messages and parses each JSON payload into a class name and a
 * list of per-object states. It selects a StateChangeHandler bean through getHandlerName and the
 * injected map. It then passes that handler the objects, sorted by resource ID and flattened to
 * maps. Link and network-element names map to fixed bean names; any other name is looked up in
 * lower case. Messages with no matching handler or no objects are logged and dropped.
 */
package com.huawei.sdno.unitoposervice.business.state.incremental;

import com.google.common.collect.Sets;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.base.message.SDNOMessage;
import com.huawei.netmatrix.unicbb.proxy.message.SDNOMessageHandler;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.business.state.incremental.model.StateMsgModel;
import com.huawei.sdno.unitoposervice.business.state.incremental.msghandler.StateChangeHandler;
import com.huawei.sdno.unitoposervice.sync.incremental.model.ResourceStateChangeMessage;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 资源状态变更的处理类
 */
public class StateMessageHandlerImpl extends SDNOMessageHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(StateMessageHandlerImpl.class);

    // 网元状态对应的handle类名
    private static final String NE_STATE_HANDLE_CLASS_NAME = "fixednetworkelementstatehandler";

    // 链路状态对应的handle类名
    private static final String LINK_STATE_HANDLE_CLASS_NAME = "linkstatehandler";

    // 对应fixednetworkelement的resourceType
    private static final String NE_COMMUSTATE_RES_TYPE = "FixedNetworkElement";

    // 对应link的resourceType
    private static final Set<String> LINK_RES_TYPE = Sets.newHashSet("fixednetworklink", "igplink", "telink");

    /**
     * Spring fills this with every StateChangeHandler bean, keyed by bean name.
     */
    @Autowired
    private Map<String, StateChangeHandler> resourceChangeHandlerMap;

    @Override
    public void handleMessage(SDNOMessage sdnoMessage) {
        // 根据消息的字段，处理不同的逻辑
        ResourceStateChangeMessage resourceChangeMessage = JsonUtil.fromJson(sdnoMessage.getPayload(),
                ResourceStateChangeMessage.class);

        // 解析出消息中的资源类名，并找到对应的handle类
        String resName = resourceChangeMessage.getClassName();
        // For example, "TELink" becomes "linkstatehandler", "FixedNetworkElement" becomes
        // "fixednetworkelementstatehandler", and "Port" stays "Port". A null class name throws
        // NullPointerException inside getHandlerName.
        String handlerName = getHandlerName(resName);
        // Lowercasing is needed for the pass-through case: "Port" is looked up as "port".
        StateChangeHandler handler = resourceChangeHandlerMap.get(handlerName.toLowerCase(Locale.ENGLISH));
        if (Objects.isNull(handler)) {
            LOGGER.warn("the resource {} is not monitored", resName);
            return;
        }

        List<StateMsgModel> stateMsgModels = resourceChangeMessage.getObjList();
        if (CollectionUtils.isEmpty(stateMsgModels)) {
            LOGGER.warn("No StateMessage Changed!");
            return;
        }

        try {
            LOGGER.warn("handleMessage begin. body: {} ", sdnoMessage.getPayload());

            // 按资源ID排序
            stateMsgModels.sort(Comparator.comparing(StateMsgModel::getResId));
            List<Map<String, String>> modifiedMap = stateMsgModels.stream()
                .map(StateMsgModel::toMap)
                .filter(modifyMap -> !modifyMap.isEmpty())
                .collect(Collectors.toList());

            if (CollectionUtils.isNotEmpty(modifiedMap)) {
                handler.handleMessage(modifiedMap);
            }
        } catch (ServiceException e) {
            LOGGER.warn("{} {} failed", resName, e);
        }
    }

    /**
     * 获取该消息处理类对应的消息类型
     *
     * @return 消息类型
     */
    @Override
    public String getHandlerName() {
        return "messageHandlerImpl";
    }

    /**
     * 通过消息体中的resourceClassName获取处理消息的handle类名
     *
     * @param resName 资源名称
     * @return 处理消息的handle类名
     */
    public String getHandlerName(String resName) {

        // 链路资源的标识
        if (LINK_RES_TYPE.contains(resName.toLowerCase(Locale.ENGLISH))) {
            return LINK_STATE_HANDLE_CLASS_NAME;
        } else if (NE_COMMUSTATE_RES_TYPE.equalsIgnoreCase(resName)) {
            // 设备的标识
            return NE_STATE_HANDLE_CLASS_NAME;
        } else {
            // 默认直接返回
            return resName;
        }
    }
}
