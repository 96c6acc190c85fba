/*
 * Carries the filters for a paged lookup of relations between master and backup objects: one id or
 * a collection of ids for each side, plus an object type. The accessors only store and return
 * references, and every field stays null until its setter runs.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import java.util.Collection;

public class TopoInvCopyObjRelationQueryCondition extends PagesCondition {
    private String masterObjId;

    /**
     * The single-id and many-id fields for one side are independent, so setting one does not clear
     * the other.
     */
    private Collection<String> masterObjIds;

    private String backupObjId;

    private Collection<String> backupObjIds;

    private Integer objType;

    public String getMasterObjId() {
        return masterObjId;
    }

    public Collection<String> getMasterObjIds() {
        return masterObjIds;
    }

    public String getBackupObjId() {
        return backupObjId;
    }

    public Collection<String> getBackupObjIds() {
        return backupObjIds;
    }

    public Integer getObjType() {
        return objType;
    }

    public void setMasterObjId(String masterObjId) {
        this.masterObjId = masterObjId;
    }

    public void setMasterObjIds(Collection<String> masterObjIds) {
        this.masterObjIds = masterObjIds;
    }

    public void setBackupObjId(String backupObjId) {
        this.backupObjId = backupObjId;
    }

    public void setBackupObjIds(Collection<String> backupObjIds) {
        this.backupObjIds = backupObjIds;
    }

    public void setObjType(Integer objType) {
        this.objType = objType;
    }
}
