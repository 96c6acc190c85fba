/*
 * Turns link state maps into resId-to-state pairs and saves them under "linkStateMessage". Entries
 * with an empty state are dropped, and for a repeated resId the last one wins.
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
 * This bean name must equal LINK_STATE_HANDLE_CLASS_NAME in the dispatcher.
 */
@Component("linkstatehandler")
public class LinkStateHandler extends StateChangeHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(LinkStateHandler.class);

    @Override
    public void handleMessage(List<Map<String, String>> modifiedMap) throws ServiceException {
        LOGGER.warn("modify link operateState, the list is: {}", JsonUtil.toJson(modifiedMap));
        Map<String, String> messageMap = Maps.newHashMap();

        modifiedMap.forEach(item -> {
            String id = item.get("resId");
            String stateValue = item.get("operateState");

            if (StringUtils.isNotEmpty(stateValue)) {
                messageMap.put(id, stateValue);
            }
        });

        // An empty messageMap results in no Redis write.
        redisDao.saveMessageToRedis("linkStateMessage", messageMap);
    }
}
