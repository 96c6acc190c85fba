/*
 * MyBatis mapper for UniTopoInvRelationPO rows, each method taking an isTempTable flag. It inserts
 * or upserts lists, reads through one TopoInvRelationQueryCondition type in four ways (by parent
 * ids, by child ids, by type, or in general), and deletes by child ids, by parent ids or by
 * matching relation objects. It also counts all rows or the rows of one parent, and clears the
 * table.
 */
package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UniTopoInvRelationMapper extends UniTopoDataSyncMapper {

    void batchInsert(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvRelationPO> leafRelationDOList);

    void insertOrUpdate(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvRelationPO> leafRelationDOList);

    /**
     * Takes the same condition type as getRelationsByChildResIds; the two differ by which side of
     * the relation they select on.
     */
    List<UniTopoInvRelationPO> getRelationsByParentResIds(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoInvRelationQueryCondition queryCondition) throws SQLException;

    List<UniTopoInvRelationPO> queryRelations(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoInvRelationQueryCondition queryCondition) throws SQLException;

    List<UniTopoInvRelationPO> queryRelationsByType(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoInvRelationQueryCondition queryCondition) throws SQLException;

    List<UniTopoInvRelationPO> getRelationsByChildResIds(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoInvRelationQueryCondition queryCondition) throws SQLException;

    void deleteByChildResIds(@Param("isTempTable") Boolean isTempTable,
            @Param("resIds") List<String> resIds) throws SQLException;

    void deleteByParentResIds(@Param("isTempTable") Boolean isTempTable,
            @Param("resIds") List<String> resIds) throws SQLException;

    /**
     * Matches by a list of relation objects rather than by resource ids, unlike the two deletes
     * above.
     */
    void delete(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvRelationPO> leafRelationDOList) throws SQLException;

    long count(@Param("isTempTable") Boolean isTempTable);

    /**
     * Takes a single parentId string, not a condition; count above takes only the flag.
     */
    long countRelationsByParentResId(@Param("isTempTable") Boolean isTempTable,
            @Param("parentId") String parentId);

    void clearInvRelation(@Param("isTempTable") Boolean isTempTable);

}
