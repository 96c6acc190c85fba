/*
 * Container record that adds an owner id, a type id, a physical-view flag and a tree level to the
 * coordinate and name fields of BaseObjPO.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.dataplane;

public class UniTopoInvContainerPO extends BaseObjPO {
    private String ownerId;
    private String typeId;
    private Integer bPhyView;
    /**
     * Starts at -1 instead of the int default 0, so a container whose level was never set reads
     * -1.
     */
    private int treeLevel = -1;

    public String getOwnerId() {
        return ownerId;
    }

    public String getTypeId() {
        return typeId;
    }

    public Integer getBPhyView() {
        return bPhyView;
    }

    public int getTreeLevel() {
        return treeLevel;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setBPhyView(Integer bPhyView) {
        this.bPhyView = bPhyView;
    }

    public void setTreeLevel(int treeLevel) {
        this.treeLevel = treeLevel;
    }
}
