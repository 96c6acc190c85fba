/*
 * Stores one named attribute value for an edge. Equality and hash code use only edgeId and
 * attrName and ignore attrValue. In a HashSet, adding a second entry with the same edge and name
 * but a new value keeps the first one.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 拓扑图链路扩展字段实体类
 */
@AllArgsConstructor
@Getter
@Setter
@ToString
public class UniTopoEdgeExpandAttrPO {
    private String edgeId;

    private String attrName;

    private String attrValue;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UniTopoEdgeExpandAttrPO that = (UniTopoEdgeExpandAttrPO) obj;
        // This object's edgeId and attrName must be non-null, because equals is called on them
        // directly.
        return edgeId.equals(that.edgeId) && attrName.equals(that.attrName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(edgeId, attrName);
    }
}
