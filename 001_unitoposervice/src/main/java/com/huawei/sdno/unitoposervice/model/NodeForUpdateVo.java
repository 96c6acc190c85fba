/*
 * Carries the fields for updating a topology node as a JSON bean extending NodeForCreateVo: a
 * coordinate, instance and parent ids, a name, a resource id and a domain id. Every accessor
 * overrides the parent's, so values set through a NodeForCreateVo reference are stored in this
 * class's own fields. Jackson binds those fields directly and ignores unknown keys.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;
import javax.validation.constraints.Size;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class NodeForUpdateVo extends NodeForCreateVo {

    @Valid
    @JsonProperty("coordinate")
    private Coordinate coordinate = null;

    /**
     * The id fields take 1 to 36 characters and name takes 1 to 255. An empty string fails, and so
     * does a 37-character id. Null passes because the size check skips null.
     */
    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("instanceId")
    private String instanceId = null;

    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("parentInsId")
    private String parentInsId = null;

    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("name")
    private String name = null;

    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("resId")
    private String resId = null;

    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("domainId")
    private String domainId = null;

    /**
     * 输入坐标
     */
    @Override
    @JsonProperty("coordinate")
    public Coordinate getCoordinate() {
        return coordinate;
    }

    @Override
    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * instanceId;长度最小1，最大36
     */
    @Override
    @JsonProperty("instanceId")
    public String getInstanceId() {
        return instanceId;
    }

    @Override
    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * 父id;长度最小1，最大36
     */
    @Override
    @JsonProperty("parentInsId")
    public String getParentInsId() {
        return parentInsId;
    }

    @Override
    public void setParentInsId(String parentInsId) {
        this.parentInsId = parentInsId;
    }

    /**
     * 节点名称 长度最小1，最大255
     */
    @Override
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 关联资源id 长度最小1，最大36
     */
    @Override
    @JsonProperty("resId")
    public String getResId() {
        return resId;
    }

    @Override
    public void setResId(String resId) {
        this.resId = resId;
    }

    /**
     * 输入domainId
     */
    @Override
    @JsonProperty("domainId")
    public String getDomainId() {
        return domainId;
    }

    /**
     * Like the other setters, this one overrides the parent, so the overriding getter reads the
     * value back from this class.
     */
    @Override
    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

}
