/*
 * Collects three lists of results from a relation calculation: subnet nodes as super-node POs,
 * inventory copy-object relations, and node-to-node relations. Partial results are folded together
 * with mergeCopySubnetResult, which appends another result's lists onto this one's. Getters return
 * the live lists rather than copies, so callers that add to them change this result.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.relation;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvCopyObjRelationPO;

import java.util.ArrayList;
import java.util.List;

/**
 * 计算关系中包含反向创建子网结果
 *
 */
public class CalcCopySubnetResult {
    private List<UniTopoSuperNodePO> uniTopoSubnetNodePOs = new ArrayList<>();

    private List<UniTopoInvCopyObjRelationPO> uniTopoInvCopyObjRelationPOList = new ArrayList<>();

    private List<UniTopoNodeRelationPO> uniTopoNodeRelationPOs = new ArrayList<>();

    /**
     * Appends in place without removing duplicates; the other result is left unchanged, and a null
     * argument or a null list makes addAll throw.
     */
    public void mergeCopySubnetResult(CalcCopySubnetResult other) {

        this.uniTopoSubnetNodePOs.addAll(other.getUniTopoSubnetNodePOs());

        this.uniTopoInvCopyObjRelationPOList.addAll(other.getUniTopoInvCopyObjRelationPOList());

        this.uniTopoNodeRelationPOs.addAll(other.getUniTopoNodeRelationPOs());
    }

    public List<UniTopoSuperNodePO> getUniTopoSubnetNodePOs() {
        return uniTopoSubnetNodePOs;
    }

    public List<UniTopoInvCopyObjRelationPO> getUniTopoInvCopyObjRelationPOList() {
        return uniTopoInvCopyObjRelationPOList;
    }

    public List<UniTopoNodeRelationPO> getUniTopoNodeRelationPOs() {
        return uniTopoNodeRelationPOs;
    }

    /**
     * Replaces the list reference, so a later merge adds into the list passed here.
     */
    public void setUniTopoSubnetNodePOs(List<UniTopoSuperNodePO> uniTopoSubnetNodePOs) {
        this.uniTopoSubnetNodePOs = uniTopoSubnetNodePOs;
    }

    public void setUniTopoInvCopyObjRelationPOList(List<UniTopoInvCopyObjRelationPO> uniTopoInvCopyObjRelationPOList) {
        this.uniTopoInvCopyObjRelationPOList = uniTopoInvCopyObjRelationPOList;
    }

    public void setUniTopoNodeRelationPOs(List<UniTopoNodeRelationPO> uniTopoNodeRelationPOs) {
        this.uniTopoNodeRelationPOs = uniTopoNodeRelationPOs;
    }

}
