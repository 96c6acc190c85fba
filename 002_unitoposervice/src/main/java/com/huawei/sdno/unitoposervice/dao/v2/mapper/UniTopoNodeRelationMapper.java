package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeRelationQueryCondition;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Topology node association interface
 */
public interface UniTopoNodeRelationMapper extends UniTopoDataSyncMapper {
    /**
     * Bulk updates node associations
     *
     * @param topoRelationNodeTableName Topology node association table name
     * @param list List of association entities
     */
    void insertOrUpdate(@Param("topoRelationNodeTableName") String topoRelationNodeTableName,
        @Param("list") List<UniTopoNodeRelationPO> list);

    /**
     * Batch Insert Node Association Relationship
     *
     * @param topoRelationNodeTableName Topology node association table name
     * @param list List of association entity
     */
    void batchInsert(@Param("topoRelationNodeTableName") String topoRelationNodeTableName,
        @Param("list") List<UniTopoNodeRelationPO> list);

    /**
     * Query existing associations
     *
     * @param topoRelationNodeTableName Topology node association table name
     * @param condition Query criteria
     * @return List of associations
     */
    List<UniTopoNodeRelationPO> queryRelation(@Param("topoRelationNodeTableName") String topoRelationNodeTableName,
        @Param("condition") TopoNodeRelationQueryCondition condition);

    /**
     * Total number of query relationships
     *
     * @param topoRelationNodeTableName Topology node association table name
     * @param condition Query criteria
     * @return Total
     */
    long countRelation(@Param("topoRelationNodeTableName") String topoRelationNodeTableName,
        @Param("condition") TopoNodeRelationQueryCondition condition);

    /**
     * Remove Association
     *
     * @param topoRelationNodeTableName Topology node association table name
     * @param parentNodeIDs Parent node ID
     * @param childNodeIDs List of child node IDs
     */
    void deleteRelations(@Param("topoRelationNodeTableName") String topoRelationNodeTableName,
        @Param("parentNodeIDs") List<String> parentNodeIDs, @Param("childNodeIDs") List<String> childNodeIDs);

    /**
     * Remove Association
     *
     * @param topoRelationNodeTableName Topology node association table name
     * @param parentType Parent Type
     * @param childNodeIDs List of child node IDs
     */
    void deleteRelationsByParentTypeAndChildId(@Param("topoRelationNodeTableName") String topoRelationNodeTableName,
        @Param("parentType") int parentType, @Param("childNodeIDs") List<String> childNodeIDs);

    /**
     * Delete association by ID
     *
     * @param topoRelationNodeTableName Topology node association table name
     * @param ids List of association IDs
     */
    void deleteRelationsByID(@Param("topoRelationNodeTableName") String topoRelationNodeTableName,
        @Param("ids") List<Long> ids);

    /**
     * Delete all node associations of the specified resource
     *
     * @param topoNodeTableName Topology node resource table name
     * @param resIDList List of resource IDs to be deleted
     */
    void deleteRelationsByParentResId(@Param("topoNodeTableName") String topoNodeTableName,
                                      @Param("resIDList") List<String> resIDList);

    /**
     * Batch Delete Associations
     *
     * @param topoRelationNodeTableName Topology node association table name
     * @param list node association information collection
     * @exception SQLException Exception information
     */
    void delete(@Param("topoRelationNodeTableName") String topoRelationNodeTableName,
        @Param("list") List<UniTopoNodeRelationPO> list) throws SQLException;

    /**
     * Delete all tree relationship information of the current user
     *
     * @param topoRelationNodeTableName Topology node association table name
     */
    void clearRelations(@Param("topoRelationNodeTableName") String topoRelationNodeTableName);
}
