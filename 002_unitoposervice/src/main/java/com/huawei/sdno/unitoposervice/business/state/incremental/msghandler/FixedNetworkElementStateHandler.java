/*
 * Turns network-element state maps into resId-to-state pairs and saves them through the DAO under
 * "neStateMessage". Entries without a non-empty state are skipped, and for a repeated resId the
 * last pair wins.
 */
package com.huawei.sdno.unitoposervice.business.state.incremental.msghandler;

import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 网元状态变化消息的处理类
 */
@Component("fixednetworkelementstatehandler")
public class FixedNetworkElementStateHandler extends StateChangeHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(FixedNetworkElementStateHandler.class);

    @Override
    public void handleMessage(List<Map<String, String>> modifiedMap) throws ServiceException {
        LOGGER.warn("modify fixednetworkelement operateState, the list is: {}", JsonUtil.toJson(modifiedMap));

        Map<String, String> messageMap = Maps.newHashMap();
        modifiedMap.forEach(item -> {
            String id = item.get("resId");
            String stateValue = item.get("operateState");

            // A null or empty state string is left out, so elements with neither state value are
            // not saved.
            if (StringUtils.isNotEmpty(stateValue)) {
                messageMap.put(id, stateValue);
            }
        });

        // If every entry was skipped, the map is empty and the DAO writes nothing.
        redisDao.saveMessageToRedis("neStateMessage", messageMap);
    }
}
