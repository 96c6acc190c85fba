package com.huawei.sdno.unitoposervice.external.nbinotify;

import java.util.List;

/**
 * Reports changed objects northbound; the result is the string "0" on success and "-1" on failure.
 */
public interface INotifySender {

    /**
     * 上报变更情况到MDSO
     *
     * @param content 上报内容
     * @param topic 上报topic
     * @param objectType 上报对象类型
     * @return sync result success 0 or fail -1
     */
    String sendNotifications(List<ObjectNotification> content, TopicEnum topic, String objectType);
}
