/*
 * Relation message bound from JSON in which the source instance is the parent and the target is
 * the child. Equality and hashing use only the two ids, so messages that differ only in type count
 * as duplicates.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode(of = {"parentResId", "resId"})
public class DomainHasObjMsg {

    private static final String FORWARDING_DOMAIN = "ForwardingDomain";

    private byte nodeType;

    @JsonProperty("sourceInstanceType")
    private String parentType;

    @JsonProperty("sourceInstanceId")
    private String parentResId;

    @JsonProperty("targetInstanceId")
    private String resId;

    // Overrides the Lombok getter to turn the text type into a byte: "ForwardingDomain", in any
    // case, gives NodeTypeEnum.FD, and anything else, null included, gives NodeTypeEnum.NCD.
    public byte getParentType() {
        if (FORWARDING_DOMAIN.equalsIgnoreCase(parentType)) {
            return NodeTypeEnum.FD.getByteValue();
        }

        return NodeTypeEnum.NCD.getByteValue();
    }

}
