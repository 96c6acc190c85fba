/*
 * MyBatis mapper that inserts, reads, deletes and clears rows of the same UniTopoInvRelationPO
 * type and TopoInvRelationQueryCondition used by UniTopoInvRelationMapper, with each method taking
 * an isTempTable flag. Deletion matches a list of relation objects.
 */
package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UniTopoInvRootRelationMapper extends UniTopoDataSyncMapper {

    void batchInsert(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvRelationPO> objDoList);

    List<UniTopoInvRelationPO> queryRelations(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoInvRelationQueryCondition queryCondition) throws SQLException;

    void delete(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvRelationPO> objDoList) throws SQLException;

    void clearInvRelation(@Param("isTempTable") Boolean isTempTable);
}
