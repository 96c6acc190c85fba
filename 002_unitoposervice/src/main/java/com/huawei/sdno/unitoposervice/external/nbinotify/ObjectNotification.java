/*
 * Wraps one MessageInfomation under the JSON key notification as the envelope of a northbound
 * notification; Jackson binds the private field directly and ignores any other keys.
 */
package com.huawei.sdno.unitoposervice.external.nbinotify;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * One northbound notification: the envelope that carries a MessageInfomation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ObjectNotification {
    /**
     * 通知内容
     */
    @Valid
    @JsonProperty("notification")
    private MessageInfomation notification;

    /**
     * This carries the same property name as the field, so serialization writes a single
     * notification entry; it is null when the input lacked the key.
     */
    @JsonProperty("notification")
    public MessageInfomation getNotification() {
        return notification;
    }

    public void setNotification(MessageInfomation notification) {
        this.notification = notification;
    }
}
