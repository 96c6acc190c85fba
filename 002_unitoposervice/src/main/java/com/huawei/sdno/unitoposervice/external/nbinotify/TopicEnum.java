package com.huawei.sdno.unitoposervice.external.nbinotify;

/**
 * Northbound notification topics; getTopic gives the path segment of the topic.
 */
public enum TopicEnum {
    SERVICES("services");

    private final String topic;

    TopicEnum(String topic) {
        this.topic = topic;
    }

    /**
     * Lowercase path segment; for example, SERVICES gives "services".
     */
    public String getTopic() {
        return topic;
    }
}
