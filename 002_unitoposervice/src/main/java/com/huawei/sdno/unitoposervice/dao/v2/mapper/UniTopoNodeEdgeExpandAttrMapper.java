package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgeExpandAttrPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TableCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoIncrementEdgeQueryCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Topology edge extension attribute data operation interface
 */
public interface UniTopoNodeEdgeExpandAttrMapper extends UniTopoDataSyncMapper {
    /**
     * List of query edges with extended attributes
     *
     * @param tableCondition Table information
     * @param condition Query criteria
     * @return {@link List<UniTopoEdgePO>} List of entities
     */
    List<UniTopoEdgePO> queryEdgesWithExpandAttr(@Param("tableCondition") TableCondition tableCondition,
        @Param("condition") TopoEdgeQueryCondition condition);

    /**
     * Query incremental edge list
     * 
     * @param topoEdgeTableName topology edge table name
     * @param topoNodeRelationTableName node relationship table name
     * @param topoEdgeExpandAttrTableName edge extension attribute table name
     * @param topoEdgeAndLinkRelationTableName table name corresponding to logical connection relationship of edge and inventory object
     * @param condition query criteria
     * @return {@link List<UniTopoEdgePO>} List of edge information
     */
    List<UniTopoEdgePO> queryIncrementEdgesWithExpandAttr(@Param("topoEdgeTableName") String topoEdgeTableName,
        @Param("topoNodeRelationTableName") String topoNodeRelationTableName,
        @Param("topoEdgeExpandAttrTableName") String topoEdgeExpandAttrTableName,
        @Param("topoEdgeAndLinkRelationTableName") String topoEdgeAndLinkRelationTableName,
        @Param("condition") TopoIncrementEdgeQueryCondition condition);

    /**
     * Bulk updates edge extension attributes
     *
     * @param topoEdgeExpandAttrTableName Table name of edge extension attributes
     * @param list List of edge extension attribute objects
     */
    void insertOrUpdate(@Param("topoEdgeExpandAttrTableName") String topoEdgeExpandAttrTableName,
        @Param("list") List<UniTopoEdgeExpandAttrPO> list);

    /**
     * Clear the topo edge extended attribute information
     *
     * @param topoEdgeExpandAttrTableName Extended attribute table name
     */
    void clearEdgeExpandAttributes(@Param("topoEdgeExpandAttrTableName") String topoEdgeExpandAttrTableName);
}
