/*
 * Describes a boundary node to create, with its resource, instance, tree levels and sync task.
 * Lombok @Data supplies the accessors and toString. It keeps the hand-written equals and hashCode
 * below, which compare only instanceId and the two tree levels.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import java.util.Objects;

import lombok.Data;

@Data
public class BoundaryNodeCreateDo {
    private String resId;
    private String instanceId;
    private int treeLevel;
    private int lowTreeLevel;
    private String syncTaskId;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // resId and syncTaskId are ignored, so in a HashSet two objects with the same instanceId
        // and levels but different sync tasks collapse into one.
        BoundaryNodeCreateDo that = (BoundaryNodeCreateDo) obj;
        return treeLevel == that.treeLevel
            && lowTreeLevel == that.lowTreeLevel
            && Objects.equals(instanceId, that.instanceId);
    }

    @Override
    public int hashCode() {
        // This hashes exactly the fields equals compares, so equal objects always get equal
        // hashes.
        return Objects.hash(instanceId, treeLevel, lowTreeLevel);
    }
}
