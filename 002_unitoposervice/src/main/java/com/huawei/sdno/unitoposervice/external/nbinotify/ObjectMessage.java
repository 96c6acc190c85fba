/*
 * JSON-bound message body carried inside a notification envelope: a topic, object type, version,
 * operation, target ID and a content value of any type. It has no logic, and each accessor only
 * reads or writes its field under the same JSON key as the field.
 */
package com.huawei.sdno.unitoposervice.external.nbinotify;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * Uses the same Jackson setup as the envelope: fields are auto-detected whatever their visibility,
 * unannotated accessors are not, and unrecognised JSON keys are dropped on read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ObjectMessage {
    /**
     * 数据模型类别(OBJECT_TYPE)+版本号(ver)+数据变化类型(operations)
     */
    @Valid
    @JsonProperty("topic")
    private String topic;

    /**
     * 数据模型类别
     */
    @Valid
    @JsonProperty("object-type")
    private String objectType;

    /**
     * 数据模型版本
     */
    @Valid
    @JsonProperty("version")
    private String version;

    /**
     * operations
     */
    @Valid
    @JsonProperty("operation")
    private String operation;

    /**
     * 网管生成的ID
     */
    @Valid
    @JsonProperty("target")
    private String target;

    /**
     * message body
     */
    @Valid
    @JsonProperty("content")
    private Object content;

    @JsonProperty("topic")
    public String getTopic() {
        return topic;
    }

    @JsonProperty("object-type")
    public String getObjectType() {
        return objectType;
    }

    @JsonProperty("version")
    public String getVersion() {
        return version;
    }

    @JsonProperty("operation")
    public String getOperation() {
        return operation;
    }

    @JsonProperty("target")
    public String getTarget() {
        return target;
    }

    /**
     * Typed as Object, so Jackson writes whatever value is stored; on reading it builds generic
     * values such as maps, lists, strings and numbers rather than a specific model class.
     */
    @JsonProperty("content")
    public Object getContent() {
        return content;
    }

    @JsonProperty("topic")
    public void setTopic(String topic) {
        this.topic = topic;
    }

    @JsonProperty("object-type")
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    @JsonProperty("version")
    public void setVersion(String version) {
        this.version = version;
    }

    @JsonProperty("operation")
    public void setOperation(String operation) {
        this.operation = operation;
    }

    @JsonProperty("target")
    public void setTarget(String target) {
        this.target = target;
    }

    @JsonProperty("content")
    public void setContent(Object content) {
        this.content = content;
    }
}
