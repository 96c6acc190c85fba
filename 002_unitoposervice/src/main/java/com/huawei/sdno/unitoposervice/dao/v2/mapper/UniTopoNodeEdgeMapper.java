package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoDetailEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.PagesCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TableCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoConnectedEdgeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoCrossLevelEdgeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoIncrementEdgeQueryCondition;

import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Topology connection data operation interface
 */
public interface UniTopoNodeEdgeMapper extends UniTopoDataSyncMapper {
    /**
     * Bulk insert node connection objects
     *
     * @param topoEdgeTableName topology edge table name
     * @param list List of edge entities
     */
    void batchInsert(@Param("topoEdgeTableName") String topoEdgeTableName,
        @Param("list") Collection<UniTopoEdgePO> list);

    /**
     * Edge Operation Bulk Update Status
     *
     * @param topoEdgeTableName topology edge table name
     * @param list List of edge entities
     */
    void updateStatus(@Param("topoEdgeTableName") String topoEdgeTableName, @Param("list") List<UniTopoEdgePO> list);

    /**
     * Bulk updates node connections
     *
     * @param topoEdgeTableName topology edge table name
     * @param list List of edge entities
     */
    void insertOrUpdate(@Param("topoEdgeTableName") String topoEdgeTableName, @Param("list") List<UniTopoEdgePO> list);

    /**
     * Query edges
     *
     * @param tableCondition Table name
     * @param condition Query condition
     * @return {@link List<UniTopoEdgePO>} List of edge information
     */
    List<UniTopoEdgePO> queryEdges(@Param("tableCondition") TableCondition tableCondition,
        @Param("condition") TopoEdgeQueryCondition condition);

    /**
     * Paged query edge information
     *
     * @param tableCondition Table name
     * @param condition Query criteria
     * @return Paged edge information
     */
    List<UniTopoEdgePO> querySimpleEdges(@Param("tableCondition") TableCondition tableCondition,
        @Param("condition") PagesCondition condition);

    /**
     * Query the set of edges with the specified node
     *
     * @param topoEdgeTableName topology edge table name
     * @param nodeIds List of node IDs
     * @return Intersection of edge ID list
     */
    List<String> queryConnectedEdge(@Param("topoEdgeTableName") String topoEdgeTableName,
        @Param("nodeIds") List<String> nodeIds);

    /**
     * Query edges based on attributes
     *
     * @param topoEdgeTableName topology edge table name
     * @param condition Query criteria
     * @return Edge ID List
     */
    List<String> queryEdgeIdByKey(@Param("topoEdgeTableName") String topoEdgeTableName,
        @Param("condition") TopoEdgeQueryCondition condition);

    /**
     * List of query edges with extended attributes
     *
     * @param tableCondition Table name
     * @param condition Query criteria
     * @return {@link List<UniTopoEdgePO>} List of entities
     */
    List<UniTopoEdgePO> queryEdgesWithExpandAttr(@Param("tableCondition") TableCondition tableCondition,
        @Param("condition") TopoEdgeQueryCondition condition);

    /**
     * Query incremental edge list
     *
     * @param topoEdgeTableName topology edge table name
     * @param topoNodeRelationTableName Contains topology node tables
     * @param condition Query criteria
     * @return {@link List<UniTopoEdgePO>} List of edge information
     */
    List<UniTopoEdgePO> queryIncrementEdge(@Param("topoEdgeTableName") String topoEdgeTableName,
        @Param("topoNodeRelationTableName") String topoNodeRelationTableName,
        @Param("condition") TopoIncrementEdgeQueryCondition condition);

    /**
     * Query incremental edge list(with extension attribute information)
     *
     * @param topoEdgeTableName topology edge table name
     * @param topoNodeRelationTableName node relationship table name
     * @param topoEdgeExpandAttrTableName edge extension attribute table name
     * @param topoEdgeAndLinkRelationTableName table name corresponding to logical connection relationship of edge and inventory object
     * @param condition query criteria
     * @return List of edge information
     */
    List<UniTopoEdgePO> queryIncrementEdgesWithExpandAttr(@Param("topoEdgeTableName") String topoEdgeTableName,
        @Param("topoNodeRelationTableName") String topoNodeRelationTableName,
        @Param("topoEdgeExpandAttrTableName") String topoEdgeExpandAttrTableName,
        @Param("topoEdgeAndLinkRelationTableName") String topoEdgeAndLinkRelationTableName,
        @Param("condition") TopoIncrementEdgeQueryCondition condition);

    /**
     * Query the edges of two sets
     * 
     * @param topoEdgeTableName topology edge table name 
     * @param condition centralized incremental edge query criteria
     * @return List of edge information
     */
    List<UniTopoEdgePO> queryEdgeBetweenTwoSet(@Param("topoEdgeTableName") String topoEdgeTableName,
        @Param("condition") TopoCrossLevelEdgeQueryCondition condition);

    /**
     * Query connection objects based on resource information
     *
     * @param topoEdgeTableName topology edge table name
     * @param topoNodeTableName topology node table name
     * @param isTempTable Whether to query temporary tables
     * @param condition Query criteria
     * @return {@link List<UniTopoDetailEdgePO>} List of edge information
     */
    List<UniTopoDetailEdgePO> queryDetailEdges(@Param("topoEdgeTableName") String topoEdgeTableName,
        @Param("topoNodeTableName") String topoNodeTableName, @Param("isTempTable") Boolean isTempTable,
        @Param("condition") TopoConnectedEdgeQueryCondition condition);

    /**
     * Total number of queries
     *
     * @param topoEdgeTableName topology edge table name
     * @param condition Query criteria
     * @return Total number of results
     */
    long countEdges(@Param("topoEdgeTableName") String topoEdgeTableName,
        @Param("condition") TopoEdgeQueryCondition condition);

    /**
     * Delete all edges connected to the specified node
     *
     * @param topoEdgeTableName topology edge table name
     * @param sourceNodeResID Source node resource ID
     * @param sinkNodeResID target node resource ID
     */
    void deleteEdges(@Param("topoEdgeTableName") String topoEdgeTableName,
        @Param("sourceNodeResID") List<String> sourceNodeResID,
        @Param("sinkNodeResID") List<String> sinkNodeResID);

    /**
     * Delete an invalid edge
     *
     * @param topoEdgeTableName topology edge table name
     * @param topoEdgeAndLinkRelationTableName table name corresponding to logical connection relationship of edge and inventory object 
     * @param edgeIds List of edge IDs
     */
    void deleteInvalidEdges(@Param("topoEdgeTableName") String topoEdgeTableName,
        @Param("topoEdgeAndLinkRelationTableName") String topoEdgeAndLinkRelationTableName,
        @Param("edgeIds") List<String> edgeIds);

    /**
     * Delete the specified edge by Id
     *
     * @param topoEdgeTableName topology edge table name
     * @param edgesIds Edge list ID
     */
    void deleteEdgesByIds(@Param("topoEdgeTableName") String topoEdgeTableName,
        @Param("edgesIds") Collection<String> edgesIds);

    /**
     * Delete all edge information under the user
     *
     * @param topoEdgeTableName topology edge table name
     */
    void clearEdges(@Param("topoEdgeTableName") String topoEdgeTableName);
}
