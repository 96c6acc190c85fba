/*
 * Carries the resource ID of one inner node for the connected-node query; Jackson binds it through
 * the field and ignores unknown keys.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * An inner node given to the connected-node query.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class NodeInfo {
    @JsonProperty("resId")
    @Valid
    private String resId = null;

    /**
     * 节点资源id
     **/
    @JsonProperty("resId")
    public String getResId() {
        // Null when the request omitted resId, and nothing in this class rejects that.
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }
}
