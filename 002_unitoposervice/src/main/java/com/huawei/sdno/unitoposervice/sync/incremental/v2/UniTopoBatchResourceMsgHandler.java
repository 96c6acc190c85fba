/*
 * Receives a batch of messages, turns each payload into a resource change message and groups the
 * messages by resource name, taken from the class name or, when that is blank, the relation name,
 * in lower case. It then fetches the handler map for the current deployment and passes each
 * handler the group whose key equals its map key. Groups with no matching handler are dropped
 * without a log line, and a ServiceException from one handler is logged so the others still run.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.base.message.SDNOMessage;
import com.huawei.netmatrix.unicbb.proxy.message.BatchSDNOMessagesHandler;
import com.huawei.netmatrix.unicbb.proxy.message.model.BatchSDNOMessages;
import com.huawei.netmatrix.unicbb.util.collector.CollectionBuilder;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.sync.incremental.model.ResourceChangeMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.util.Strings;
import org.apache.poi.ss.formula.functions.T;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 批量消息处理模块
 * 
 * 
 */
public class UniTopoBatchResourceMsgHandler extends BatchSDNOMessagesHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(UniTopoBatchResourceMsgHandler.class);

    @Autowired
    private ResourceChangeHandlerManager resourceChangeHandlerManager;

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(BatchSDNOMessages batchSDNOMessages) throws ServiceException {

        // An empty or null message list ends the call before the handler map is looked up.
        if (CollectionUtils.isEmpty(batchSDNOMessages.getSdnoMessageList())) {
            return;
        }

        // 将相同的资源对象消息放在同一个list，key为资源名称
        Map<String, List<ResourceChangeMessage>> handlerValueMap = new HashMap<>();
        List<SDNOMessage> sdnoMessageList = batchSDNOMessages.getSdnoMessageList();
        for (SDNOMessage sdnoMessage : sdnoMessageList) {
            LOGGER.warn("handleMessage begin. topic: {} ", sdnoMessage.getHeaders().getTopic());
            ResourceChangeMessage resourceChangeMessage = JsonUtil.fromJson(sdnoMessage.getPayload(),
                ResourceChangeMessage.class);
            String resName = Strings.isBlank(resourceChangeMessage.getClassName())
                ? resourceChangeMessage.getRelationName()
                : resourceChangeMessage.getClassName();
            // Lower-casing applies to the message side only, so handler map keys must be lower
            // case to ever match.
            String handlerName = resName.toLowerCase(Locale.ENGLISH);
            mergeToHandlerKeyMap(handlerValueMap, handlerName, resourceChangeMessage);
        }
        Map<String, ResourceChangeV2Handler<T>> resourceChangeV2HandlerMap = resourceChangeHandlerManager
            .getResourceChangeHandlers();

        // Handlers run one after another in the map's iteration order, and each handle call blocks
        // until its commit tasks end or time out.
        for (Map.Entry<String, ResourceChangeV2Handler<T>> entry : resourceChangeV2HandlerMap.entrySet()) {
            String handlerName = entry.getKey();
            if (handlerValueMap.containsKey(handlerName)) {
                // Only ServiceException is caught; other exceptions, such as an unknown action in
                // mergeEvent, end the whole batch.
                try {
                    LOGGER.warn("handleMessage begin. body: {} ", JsonUtil.toJson(handlerValueMap.get(handlerName)));
                    entry.getValue().handle(handlerValueMap.get(handlerName));
                } catch (final ServiceException e) {
                    LOGGER.error("{} handle msg failed.", entry.getValue().getClass().getName());
                    LOGGER.error("", e);
                }
            }
        }
    }

    /**
     * 合并到处理的map，key为资源名称，value为相同的消息列表
     * 
     * @param resWithObjListMap map
     * @param handlerName 资源对象名称
     * @param resourceChangeMessage 资源变更消息
     */
    private void mergeToHandlerKeyMap(Map<String, List<ResourceChangeMessage>> resWithObjListMap, String handlerName,
            ResourceChangeMessage resourceChangeMessage) {
        // Keeps arrival order within each resource name's list.
        if (resWithObjListMap.containsKey(handlerName)) {
            resWithObjListMap.get(handlerName).add(resourceChangeMessage);
        } else {
            resWithObjListMap.put(handlerName,
                CollectionBuilder.newList(new ResourceChangeMessage[] {resourceChangeMessage}));
        }
    }

    @Override
    public String getHandlerName() {
        return "UniTopoBatchResourceMsgHandler";
    }

}
