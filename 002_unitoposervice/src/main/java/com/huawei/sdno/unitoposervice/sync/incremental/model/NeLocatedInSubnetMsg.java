/*
 * Relation message placing a network element under a subnet. Both type bytes are fixed, and the
 * source instance id is the element's own id.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class NeLocatedInSubnetMsg {

    private final byte parentType = NodeTypeEnum.SUBNET.getByteValue();

    private final byte nodeType = NodeTypeEnum.NE.getByteValue();

    @JsonProperty("sourceInstanceId")
    private String resId;

    private String targetInstanceId;

    private String targetNativeId;

    /**
     * When targetNativeId is "3" in any case, that native id stands in as the parent id.
     * getRealParentResId always returns the instance id.
     */
    public String getParentResId() {
        if ("3".equalsIgnoreCase(targetNativeId)) {
            return targetNativeId;
        }

        return targetInstanceId;
    }

    public String getRealParentResId() {
        return targetInstanceId;
    }

}
