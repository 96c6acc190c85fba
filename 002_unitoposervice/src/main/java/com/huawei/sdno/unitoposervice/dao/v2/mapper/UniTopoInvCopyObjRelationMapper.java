/*
 * MyBatis mapper for UniTopoInvCopyObjRelationPO rows, each method taking an isTempTable flag:
 * bulk insert or upsert, reads by condition, a total count, a full clear, and deletion or id
 * lookup by a list of master ids. It also inherits copyValue for paged copying between named
 * tables.
 */
package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvCopyObjRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvCopyObjRelationPO;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UniTopoInvCopyObjRelationMapper extends UniTopoDataSyncMapper {

    void batchInsert(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvCopyObjRelationPO> copyObjRelationDOs);

    void insertOrUpdate(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvCopyObjRelationPO> copyObjRelationDOs);

    List<UniTopoInvCopyObjRelationPO> query(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoInvCopyObjRelationQueryCondition queryCondition)
            throws SQLException;

    /**
     * Takes no condition, so the result is a count for the chosen table alone.
     */
    long count(@Param("isTempTable") Boolean isTempTable);

    void clear(@Param("isTempTable") Boolean isTempTable);

    void delateByMasterId(@Param("isTempTable") Boolean isTempTable,
            @Param("masterIds") List<String> masterIds);

    /**
     * Returns plain String ids for the given masterIds, not full relation objects.
     */
    List<String> queryBackUpIdsByMasterIds(@Param("isTempTable") Boolean isTempTable,
            @Param("masterIds") List<String> masterIds);
}
