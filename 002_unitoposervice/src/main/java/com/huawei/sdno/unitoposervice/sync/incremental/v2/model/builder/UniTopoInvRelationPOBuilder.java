/*
 * Turns containment messages (domain-has-object, NE-in-subnet and subnet-in-subnet) into
 * UniTopoInvRelationPO parent/child rows. Every builder takes the child id from getResId and casts
 * both type values to int. They differ only in where the parent id comes from: build uses
 * getParentResId, while buildRoot uses getRealParentResId and keeps the message's parent type.
 * isInRootSubnet and isNotInRootSubnet test a parent id against the fixed value "3".
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder;

import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;
import com.huawei.sdno.unitoposervice.sync.incremental.model.DomainHasObjMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.model.NeLocatedInSubnetMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.model.SubnetInSubnetMsg;

/**
 * UniTopoInvRelationPO构造器
 *
 */
public final class UniTopoInvRelationPOBuilder {
    private UniTopoInvRelationPOBuilder() {

    }

    /**
     * DomainHasObjMsg转 UniTopoInvRelationPO
     *
     * @param msg DomainHasObjMsg
     * @return UniTopoInvRelationPO
     */
    public static UniTopoInvRelationPO build(DomainHasObjMsg msg) {
        // Parent and child types are cast to int before storing; the three build overloads apply
        // this identical field mapping to their own message type.
        UniTopoInvRelationPO po = new UniTopoInvRelationPO();
        po.setParentObjId(msg.getParentResId());
        po.setParentObjType((int) msg.getParentType());
        po.setChildObjId(msg.getResId());
        po.setChildObjType((int) msg.getNodeType());
        return po;
    }

    /**
     * NeLocatedInSubnetMsg转 UniTopoInvRelationPO
     *
     * @param msg NeLocatedInSubnetMsg
     * @return UniTopoInvRelationPO
     */
    public static UniTopoInvRelationPO build(NeLocatedInSubnetMsg msg) {
        UniTopoInvRelationPO po = new UniTopoInvRelationPO();
        po.setParentObjId(msg.getParentResId());
        po.setParentObjType((int) msg.getParentType());
        po.setChildObjId(msg.getResId());
        po.setChildObjType((int) msg.getNodeType());
        return po;
    }

    /**
     * SubnetInSubnetMsg转 UniTopoInvRelationPO
     *
     * @param msg SubnetInSubnetMsg
     * @return UniTopoInvRelationPO
     */
    public static UniTopoInvRelationPO build(SubnetInSubnetMsg msg) {
        UniTopoInvRelationPO po = new UniTopoInvRelationPO();
        po.setParentObjId(msg.getParentResId());
        po.setParentObjType((int) msg.getParentType());
        po.setChildObjId(msg.getResId());
        po.setChildObjType((int) msg.getNodeType());
        return po;
    }

    /**
     * NeLocatedInSubnetMsg转 UniTopoInvRelationPO 关系表中保存集团网数据
     *
     * @param msg NeLocatedInSubnetMsg
     * @return UniTopoInvRelationPO
     */
    public static UniTopoInvRelationPO buildRoot(NeLocatedInSubnetMsg msg) {
        // Unlike build(NeLocatedInSubnetMsg), the parent id is the message's real parent id, while
        // the parent type is still read from getParentType, so the two parent values come from
        // different fields.
        UniTopoInvRelationPO po = new UniTopoInvRelationPO();
        po.setParentObjId(msg.getRealParentResId());
        po.setParentObjType((int) msg.getParentType());
        po.setChildObjId(msg.getResId());
        po.setChildObjType((int) msg.getNodeType());
        return po;
    }

    /**
     * SubnetInSubnetMsg转 UniTopoInvRelationPO 关系表中保存集团网数据
     *
     * @param msg SubnetInSubnetMsg
     * @return UniTopoInvRelationPO
     */
    public static UniTopoInvRelationPO buildRoot(SubnetInSubnetMsg msg) {
        // Same substitution as the NE buildRoot: the real parent id is paired with the reported
        // parent type.
        UniTopoInvRelationPO po = new UniTopoInvRelationPO();
        po.setParentObjId(msg.getRealParentResId());
        po.setParentObjType((int) msg.getParentType());
        po.setChildObjId(msg.getResId());
        po.setChildObjType((int) msg.getNodeType());
        return po;
    }

    /**
     * 是否属于集团网
     *
     * @param parentId 父id
     * @return true:属于 false:不属于
     */
    public static boolean isInRootSubnet(String parentId) {
        // The comparison ignores case, and a null parentId returns false because
        // equalsIgnoreCase(null) is false.
        return "3".equalsIgnoreCase(parentId);
    }

    /**
     * 是否不属于集团网
     *
     * @param parentId 父id
     * @return true:不属于 false:属于
     */
    public static boolean isNotInRootSubnet(String parentId) {
        // Exact negation of isInRootSubnet, so a null parentId returns true.
        return !"3".equalsIgnoreCase(parentId);
    }
}
