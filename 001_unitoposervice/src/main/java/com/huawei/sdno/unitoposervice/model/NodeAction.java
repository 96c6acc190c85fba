/*
 * Names one node instance that a move or copy action acts on; Jackson binds the field directly and
 * ignores unknown keys.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;
import javax.validation.constraints.Size;

/**
 * One node that a move or copy action (ActionInfo) applies to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class NodeAction {
    @JsonProperty("instanceId")
    @Size(max = 36, min = 1)
    @Valid
    private String instanceId = null;

    /**
     * 节点实例id
     **/
    @JsonProperty("instanceId")
    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }
}
