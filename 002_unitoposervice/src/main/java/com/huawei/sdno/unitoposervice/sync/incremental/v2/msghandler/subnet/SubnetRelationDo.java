/*
 * Carries a top-level parent id together with a list of parent-child inventory relations; it is a
 * plain mutable holder with getters, setters and two constructors.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.subnet;

import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;

import java.util.List;

class SubnetRelationDo {
    //顶层父节点id
    String topParentId;

    //父子关系集合
    List<UniTopoInvRelationPO> parentRealtions;

    public String getTopParentId() {
        return topParentId;
    }

    public List<UniTopoInvRelationPO> getParentRealtions() {
        return parentRealtions;
    }

    public void setTopParentId(String topParentId) {
        this.topParentId = topParentId;
    }

    public void setParentRealtions(
            List<UniTopoInvRelationPO> parentRealtions) {
        this.parentRealtions = parentRealtions;
    }

    /**
     * 构造方法
     *
     * @param topParentId 拓扑id
     * @param parentRealtions 关系集合
     */
    public SubnetRelationDo(String topParentId,
            List<UniTopoInvRelationPO> parentRealtions) {
        this.topParentId = topParentId;
        this.parentRealtions = parentRealtions;
    }

    /**
     * Leaves both fields null until they are set. The fields are package-private, so code in this
     * package can also set them directly.
     */
    public SubnetRelationDo() {
    }
}
