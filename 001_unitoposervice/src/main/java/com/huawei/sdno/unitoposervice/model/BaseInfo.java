/*
 * Holds the resource id and name sent to change a node. Jackson binds it through its fields and
 * skips unknown JSON keys, and its length limits are enforced only when a Bean Validation
 * validator checks the object.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;
import javax.validation.constraints.Size;

/**
 * Basic attributes of a topology node that a modify request changes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class BaseInfo {
    /**
     * 资源ID
     */
    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("resId")
    private String resId = null;

    /**
     * 节点名称
     */
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("name")
    private String name = null;

    @JsonProperty("resId")
    public String getResId() {
        return resId;
    }

    /**
     * Stores any value unchecked. A 37-character id or an empty one is rejected only when the
     * object is validated against the 1 to 36 length range, and a null id passes that check.
     */
    public void setResId(String resId) {
        this.resId = resId;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    /**
     * Stored unchecked. The 0 to 255 range allows an empty name, and the size check also accepts
     * null.
     */
    public void setName(String name) {
        this.name = name;
    }
}
