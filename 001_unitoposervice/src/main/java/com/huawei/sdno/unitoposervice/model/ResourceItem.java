package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * A resource definition of the metric configuration, loaded from a JSON file in
 * metric/resourceItem and keyed by its object type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ResourceItem {
    /**
     * The type is null when the key is absent. Anything keyed by objectType has to handle that,
     * since nothing here requires the value.
     */
    @Valid
    @JsonProperty("objectType")
    private String objectType = null;

    /**
     * 资源类型
     */
    @JsonProperty("objectType")
    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }
}
