/*
 * Relation message for a subnet inside a subnet, with both type bytes fixed to SUBNET. Setters are
 * generated for every field but getters only for the two type bytes, so ids are read through the
 * methods below.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.model;

import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;

import lombok.Getter;
import lombok.Setter;

@Setter
public class SubnetInSubnetMsg {

    @Getter
    private final byte parentType = NodeTypeEnum.SUBNET.getByteValue();

    @Getter
    private final byte nodeType = NodeTypeEnum.SUBNET.getByteValue();

    private String sourceInstanceId;

    private String sourceNativeId;

    private String targetInstanceId;

    private String targetNativeId;

    /**
     * When a native id is "3" in any case, that end is reported as "3" instead of its instance id;
     * getRealParentResId bypasses this rule for the parent.
     */
    public String getParentResId() {
        if ("3".equalsIgnoreCase(targetNativeId)) {
            return "3";
        }

        return targetInstanceId;
    }

    public String getResId() {
        if ("3".equalsIgnoreCase(sourceNativeId)) {
            return "3";
        }

        return sourceInstanceId;
    }

    public String getRealParentResId() {
        return targetInstanceId;
    }

}
