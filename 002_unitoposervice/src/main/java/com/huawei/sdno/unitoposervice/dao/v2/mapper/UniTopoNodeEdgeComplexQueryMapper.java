package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoDetailEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoConnectedEdgeQueryCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Topology connection relationship and node association information query interface
 */
public interface UniTopoNodeEdgeComplexQueryMapper {
    /**
     * Query edge and node information
     *
     * @param topoEdgeTableName topology edge table name
     * @param topoNodeTableName topology node table name
     * @param isTempTable Whether to query temporary tables
     * @param condition Query criteria
     * @return {@link List<UniTopoDetailEdgePO>} List of edge information
     */
    List<UniTopoDetailEdgePO> queryEdges(@Param("topoEdgeTableName") String topoEdgeTableName,
        @Param("topoNodeTableName") String topoNodeTableName, @Param("isTempTable") Boolean isTempTable,
        @Param("condition") TopoConnectedEdgeQueryCondition condition);
}
