/*
 * MyBatis mapper for UniTopoEdgeAndLinkRelationPO rows in which every method declared here takes
 * the table name as its first argument, instead of the isTempTable flag used by the other
 * inventory mappers. It inserts, upserts, reads, counts and deletes, and copyValue from
 * UniTopoDataSyncMapper copies rows between two named tables.
 */
package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgeAndLinkRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeAndLinkRelationQueryCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UniTopoEdgeAndLinkRelationMapper extends UniTopoDataSyncMapper {

    void batchInsert(@Param("tableName") String tableName,
            @Param("list") List<UniTopoEdgeAndLinkRelationPO> list);

    void insertOrUpdate(@Param("tableName") String tableName,
            @Param("list") List<UniTopoEdgeAndLinkRelationPO> list);

    List<UniTopoEdgeAndLinkRelationPO> query(@Param("tableName") String tableName,
            @Param("condition") TopoEdgeAndLinkRelationQueryCondition queryCondition);

    int count(@Param("tableName") String tableName,
        @Param("condition") TopoEdgeAndLinkRelationQueryCondition queryCondition);

    void delete(@Param("tableName") String tableName,
            @Param("condition") TopoEdgeAndLinkRelationQueryCondition queryCondition);

    /**
     * Matches rows from a list of relation objects, whereas delete works from a query condition.
     */
    void deleteByRelation(@Param("tableName") String tableName,
            @Param("list") List<UniTopoEdgeAndLinkRelationPO> list);

    void clearEdgeAndLinkRelation(@Param("tableName") String tableName);
}
