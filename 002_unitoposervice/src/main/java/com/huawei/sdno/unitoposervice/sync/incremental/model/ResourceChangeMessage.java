/*
 * Envelope of a resource change notification whose object list is kept as raw JSON text, so
 * callers can parse it into whatever model type they choose.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ResourceChangeMessage {

    private String action;

    /**
     * 资源类型
     */
    private String className;

    private String relationName;

    /**
     * 时间戳
     */
    @JsonProperty("changeTime")
    private long changeTime;

    /**
     * 变更的对象列表
     */
    @JsonDeserialize(using = ObjListDeserializer.class)
    private String objList;

}
