package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperScopeNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeScopeQueryCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Topology node special query interface
 */
public interface UniTopoNodeScopeQueryMapper extends UniTopoDataSyncMapper {
    /**
     * Obtain element information based on the range
     *
     * @param topoNodeTableName Topology node table name
     * @param topoRelationNodeTableName Topology node association relationship table name
     * @param condition Query criteria
     * @param userGroupIds user group ID
     * @param dataNodeAttributeTableName object ownership table name
     * @return Attribute list
     */
    List<UniTopoSuperScopeNodePO> getNodesByCondition(@Param("topoNodeTableName") String topoNodeTableName,
        @Param("topoRelationNodeTableName") String topoRelationNodeTableName,
        @Param("dataNodeAttributeTableName") String dataNodeAttributeTableName,
        @Param("condition") TopoNodeScopeQueryCondition condition, @Param("userGroupIds") List<String> userGroupIds);

    /**
     * Obtain the maximum tree level
     *
     * @param topoNodeTableName Topology node table name
     * @return Maximum level number of the tree
     */
    Integer getMaxTreeLevel(@Param("topoNodeTableName") String topoNodeTableName);
}
