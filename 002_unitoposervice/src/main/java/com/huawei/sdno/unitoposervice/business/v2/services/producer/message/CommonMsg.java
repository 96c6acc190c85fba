/*
 * Base for event messages that are filled from a source object and published to a message topic.
 * build stamps a fresh id and the current time, calls the subclass hooks in a fixed order, and
 * returns the same instance so sendTo can be chained. Because build overwrites this object's
 * fields, one instance holds only the latest message.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.producer.message;

import com.huawei.netmatrix.unicbb.proxy.message.SDNOMessagePublisher;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.uuid.UUIDUtils;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CommonMsg
 *
 */
@Data
@NoArgsConstructor
public abstract class CommonMsg<T> {
    private static final Logger LOGGER = LoggerFactory.getLogger(CommonMsg.class);

    enum EventType {
        CREATE, DELETE, MODIFY
    }

    private String uuid;
    private String eventTime;
    private String orchEventTime;
    private String eventClass;
    private String reportingEntityClass;
    private String reportingEntityId;
    private String reportingEntityName;
    private String eventBody;

    protected abstract void buildEventClass();

    protected abstract void buildReportingEntityClass(T t);

    protected abstract void buildReportingEntityId(T t);

    protected abstract void buildReportingEntityName(T t);

    protected abstract void buildEventBody(T t);

    /**
     * build message
     *
     * @return CommonMsg
     */
    public CommonMsg<T> build(T t) {
        // eventTime and orchEventTime share one millisecond timestamp read once, so the two always
        // match.
        String timeMillis = String.valueOf(System.currentTimeMillis());
        setUuid(UUIDUtils.createUuid());
        setEventTime(timeMillis);
        setOrchEventTime(timeMillis);
        buildEventClass();
        buildReportingEntityClass(t);
        buildReportingEntityId(t);
        buildReportingEntityName(t);
        buildEventBody(t);
        return this;
    }

    /**
     * send message to mq
     *
     * @param topic topic of producer
     */
    public void sendTo(String topic) {
        // The whole object is handed to the publisher and then logged as JSON, so both reflect its
        // current fields.
        SDNOMessagePublisher.produceMsg(topic, this, null);
        LOGGER.info("message sent to topic: {}, messsage is: {}", topic, JsonUtil.toJson(this));
    }
}
