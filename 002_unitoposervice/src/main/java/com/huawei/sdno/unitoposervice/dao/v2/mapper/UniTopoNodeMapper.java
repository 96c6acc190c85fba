package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeQueryCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Topology node data operation interface
 */
public interface UniTopoNodeMapper extends UniTopoDataSyncMapper {
    /**
     * Query node list
     *
     * @param topoNodeTableName Topology table name
     * @param dataNodeAttributeTableName Platform data node ownership table name
     * @param condition Query criteria
     * @param userGroupIds user group ID
     * @return Node list
     */
    List<UniTopoSuperNodePO> getNodes(@Param("topoNodeTableName") String topoNodeTableName,
        @Param("dataNodeAttributeTableName") String dataNodeAttributeTableName,
        @Param("condition") TopoNodeQueryCondition condition, @Param("userGroupIds") List<String> userGroupIds);

    /**
     * Paged Query top subnet
     *
     * @param topoNodeTableName Topology table name
     * @param topoRelationNodeTableName Topology node association table name
     * @param startIndex Data index
     * @param pageSize Page size
     * @return Top subnet ID list
     */
    List<String> queryTopSubnetIds(@Param("topoNodeTableName") String topoNodeTableName,
        @Param("topoRelationNodeTableName") String topoRelationNodeTableName, @Param("startIndex") int startIndex,
        @Param("pageSize") int pageSize);

    /**
     * Query nodes based on associated resource information
     *
     * @param topoNodeTableName Topology table name
     * @param topoRelationNodeTableName Topology node association table name
     * @param dataNodeAttributeTableName Platform data node ownership table name
     * @param condition Query criteria
     * @param userGroupIds user group ID
     * @return Node list
     */
    List<UniTopoSuperNodePO> queryNodesByRelation(@Param("topoNodeTableName") String topoNodeTableName,
        @Param("topoRelationNodeTableName") String topoRelationNodeTableName,
        @Param("dataNodeAttributeTableName") String dataNodeAttributeTableName,
        @Param("condition") TopoNodeQueryCondition condition, @Param("userGroupIds") List<String> userGroupIds);

    /**
     * Query node list based on child resources
     *
     * @param topoNodeTableName Topology table name
     * @param topoNodeRelationTableName Topology node association table name
     * @param condition Query criteria
     * @param userGroupIds user group ID
     * @return Node list
     */
    List<UniTopoSuperNodePO> queryParentByChildResIds(@Param("topoNodeTableName") String topoNodeTableName,
        @Param("topoNodeRelationTableName") String topoNodeRelationTableName,
        @Param("condition") TopoNodeQueryCondition condition, @Param("userGroupIds") List<String> userGroupIds);

    /**
     * Query child node list based on parent resource IDs
     *
     * @param topoNodeTableName Topology table name
     * @param topoNodeRelationTableName Topology node association table name
     * @param condition Query criteria
     * @param userGroupIds user group ID
     * @return Node list
     */
    List<UniTopoSuperNodePO> queryChildByParentResIds(@Param("topoNodeTableName") String topoNodeTableName,
        @Param("topoNodeRelationTableName") String topoNodeRelationTableName,
        @Param("condition") TopoNodeQueryCondition condition, @Param("userGroupIds") List<String> userGroupIds);

    /**
     * Query node ID List
     *
     * @param topoNodeTableName Topology table name
     * @param condition Query criteria
     * @return Node ID List
     */
    List<UniTopoSuperNodePO> queryNodesIds(@Param("topoNodeTableName") String topoNodeTableName,
        @Param("condition") TopoNodeQueryCondition condition);

    /**
     * Batch add update node information
     *
     * @param topoNodeTableName Topology table name
     * @param list List of node information
     */
    void insertOrUpdate(@Param("topoNodeTableName") String topoNodeTableName,
        @Param("list") List<UniTopoSuperNodePO> list);

    /**
     * Batch Insert Node
     *
     * @param topoNodeTableName Topology table name
     * @param list Node entity list
     */
    void batchInsert(@Param("topoNodeTableName") String topoNodeTableName,
        @Param("list") List<UniTopoSuperNodePO> list);

    /**
     * Query the number of topo elements in the reserved table
     *
     * @param topoNodeTableName Topology table name
     * @param condition Query criteria
     * @param userGroupIds user group ID
     * @return Number of elements
     */
    long countViewNodes(@Param("topoNodeTableName") String topoNodeTableName,
        @Param("condition") TopoNodeQueryCondition condition, @Param("userGroupIds") List<String> userGroupIds);

    /**
     * Clean up the node view
     *
     * @param topoNodeTableName Topology table name
     */
    void deleteViewNodes(@Param("topoNodeTableName") String topoNodeTableName);

    /**
     * Delete nodes based on resource ID kind
     *
     * @param topoNodeTableName Topology table name
     * @param resIDList List of node resource IDS to be deleted
     */
    void deleteViewNodesByResID(@Param("topoNodeTableName") String topoNodeTableName,
        @Param("resIDList") List<String> resIDList);

    /**
     * Delete based on node ID kind
     * 
     * @param topoNodeTableName Topology table name
     * @param nodeIdList List of nodes to be deleted
     */
    void deleteViewNodesByNodeID(@Param("topoNodeTableName") String topoNodeTableName,
        @Param("nodeIdList") List<String> nodeIdList);

    /**
     * Query the node based on the resource ID and user group ID
     *
     * @param topoNodeTableName Topology table name
     * @param invResIds inventory resource IDs
     * @param userGroupIds user group ID
     * @return List of nodes that meet the conditions
     */
    List<UniTopoSuperNodePO> queryTopoNodeWithGroupIds(@Param("topoNodeTableName") String topoNodeTableName,
        @Param("invResIds") List<String> invResIds, @Param("userGroupIds") List<String> userGroupIds);

    /**
     * Delete all tree information of the current user
     *
     * @param topoNodeTableName Topology table name
     */
    void clearViewNodes(@Param("topoNodeTableName") String topoNodeTableName);

    /**
     * Batch Update node basics information
     *
     * @param topoNodeTableName Topology table name
     * @param list Node information list
     */
    void updateAttribute(@Param("topoNodeTableName") String topoNodeTableName,
        @Param("list") List<UniTopoSuperNodePO> list);

    /**
     * Batch Update Operation Status
     *
     * @param topoNodeTableName Topology table name
     * @param list Node information collection
     */
    void updateOperateState(@Param("topoNodeTableName") String topoNodeTableName,
        @Param("list") List<UniTopoSuperNodePO> list);
}
