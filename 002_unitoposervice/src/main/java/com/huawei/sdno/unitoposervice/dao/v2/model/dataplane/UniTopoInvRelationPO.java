/*
 * Holds a parent-child relation between two inventory objects by id and type; Lombok generates the
 * accessors, equals and hashCode.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.dataplane;

import lombok.Data;

/**
 * UniTopoInvRelationPO
 */
@Data
public class UniTopoInvRelationPO {

    private String childObjId;

    private String parentObjId;

    private Integer childObjType;

    private Integer parentObjType;

    /**
     * 以新的父节点复制关系
     *
     * @param parentObjId 父节点resId
     * @param relationPO 关系表
     */
    public UniTopoInvRelationPO(String parentObjId, UniTopoInvRelationPO relationPO) {
        // Copies the child id and both types from the given relation and replaces only the parent
        // id; a null relationPO throws NullPointerException.
        this.childObjId = relationPO.childObjId;
        this.parentObjId = parentObjId;
        this.parentObjType = relationPO.getParentObjType();
        this.childObjType = relationPO.getChildObjType();
    }

    public UniTopoInvRelationPO() {
    }
}
