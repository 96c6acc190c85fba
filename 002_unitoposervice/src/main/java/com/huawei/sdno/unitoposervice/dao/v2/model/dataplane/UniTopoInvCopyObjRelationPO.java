/*
 * Links a master object id to a backup object id, tagged with an object type.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.dataplane;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class UniTopoInvCopyObjRelationPO {
    private String masterObjId;
    private String backupObjId;
    /**
     * Because objType is left out of equals and hashCode, a hash set keeps only one relation for
     * each master and backup pair, whatever its type.
     */
    @EqualsAndHashCode.Exclude
    private int objType;
}
