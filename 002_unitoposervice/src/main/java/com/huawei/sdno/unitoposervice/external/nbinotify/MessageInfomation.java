/*
 * JSON-bound envelope for one notification, holding the event time, a notification ID and the
 * nested ObjectMessage payload, with hyphenated JSON keys mapped to camel-case fields.
 */
package com.huawei.sdno.unitoposervice.external.nbinotify;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * Jackson auto-detects fields whatever their visibility but not unannotated getters or setters;
 * each accessor here carries the same key as its field, so every key maps to one property. Unknown
 * keys in incoming JSON are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE)
public class MessageInfomation {
    /**
     * 上报事件发生时间
     */
    @Valid
    @JsonProperty("event-time")
    private String eventTime;

    /**
     * 上报通知的唯一ID
     */
    @Valid
    @JsonProperty("notification-id")
    private String notificationId;

    /**
     * 消息结构体定义
     */
    @Valid
    @JsonProperty("message")
    private ObjectMessage message;

    @JsonProperty("event-time")
    public String getEventTime() {
        return eventTime;
    }

    @JsonProperty("notification-id")
    public String getNotificationId() {
        return notificationId;
    }

    @JsonProperty("message")
    public ObjectMessage getMessage() {
        return message;
    }


    @JsonProperty("event-time")
    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    @JsonProperty("notification-id")
    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    @JsonProperty("message")
    public void setMessage(ObjectMessage message) {
        this.message = message;
    }
}
