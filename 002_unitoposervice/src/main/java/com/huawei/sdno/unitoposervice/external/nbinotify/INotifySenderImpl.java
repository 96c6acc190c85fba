/*
 * Posts a list of object notifications as a JSON body to an endpoint built from the topic and
 * object type. The outcome is reduced to a string code, "0" or "-1", and failures are logged
 * rather than thrown, so callers must check the returned code.
 */
package com.huawei.sdno.unitoposervice.external.nbinotify;

import com.huawei.bsp.log.OssLog;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.restclient.resthelper.RestfulProxy;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;

import java.util.List;

public class INotifySenderImpl implements INotifySender {
    private static final OssLog LOGGER = OssLogFactory.getLogger(INotifySenderImpl.class);

    private static final String URL = "/restconf/nbi-ns/v1/notification/topics/";

    private static final String SEND_NOTIFICATION_ERROR = "-1";

    private static final String SEND_NOTIFICATION_SUCCESS = "0";

    @Override
    public String sendNotifications(List<ObjectNotification> content, TopicEnum topic, String objectType) {
        RestfulParametes params = new RestfulParametes();
        params.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        params.setRawData(JsonUtil.toJson(content));

        // The path is the base URL, the topic's string, a slash and the object type; topic string
        // "t" with object type "o" gives /restconf/nbi-ns/v1/notification/topics/t/o.
        String sendURL = URL + topic.getTopic() + '/' + objectType;

        RestfulResponse resp = null;
        try {
            resp = RestfulProxy.post(sendURL, params);
        } catch (ServiceException e) {
            LOGGER.error("failed to send notifications.");
            return SEND_NOTIFICATION_ERROR;
        }
        String logString = "Input params: " + params.getRawData() + ", Method: " + "POST" + ", Url: " + sendURL
            + JsonUtil.toJson(resp);
        // Only status 200 counts as success. A null response or any other status, including other
        // 2xx codes, is logged with the request body, URL and response and reported as "-1".
        if (resp != null && resp.getStatus() == 200) {
            return SEND_NOTIFICATION_SUCCESS;
        } else {
            LOGGER.error("failed to send notifications, response: {}", logString);
        }
        return SEND_NOTIFICATION_ERROR;
    }
}
