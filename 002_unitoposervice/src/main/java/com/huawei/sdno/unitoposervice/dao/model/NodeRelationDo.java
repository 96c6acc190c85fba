/*
 * Lombok data holder linking a node resource to its parent resource, tagged with a direction and a
 * sync-task ID. Equality and hashing use only the resId/parentResId pair, so relations that differ
 * only in direct or syncTaskId count as duplicates in sets.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import java.util.Objects;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 节点实例的关联关系.
 *
 */
@Data
@NoArgsConstructor
@ToString
public class NodeRelationDo {
    private String resId;
    private String parentResId;
    private Byte direct = 1;
    private String syncTaskId;

    public NodeRelationDo(String resId, String parentResId, Byte direct, String syncTaskId) {
        this.resId = resId;
        this.parentResId = parentResId;
        this.direct = direct;
        this.syncTaskId = syncTaskId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // A relation missing either ID equals nothing but itself, not even another relation with
        // the same nulls.
        if (this.resId == null || this.parentResId == null) {
            return false;
        }
        NodeRelationDo that = (NodeRelationDo) obj;
        return this.resId.equals(that.resId) && this.parentResId.equals(that.parentResId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(resId, parentResId);
    }
}
