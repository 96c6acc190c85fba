package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.LeftTreeNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoLeftTreeNodeQueryCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Left tree node mapper interface
 */
public interface UniTopoLeftTreeNodeMapper {
    /**
     * Query the topology left tree node count
     *
     * @param topoNodeTableName table name
     * @param topoRelationNodeTableName The table name of the node association
     * @param condition Query criteria
     * @return Query result
     */
    long queryLeftTreeNodeCount(@Param("topoNodeTableName") String topoNodeTableName,
                                @Param("topoRelationNodeTableName") String topoRelationNodeTableName,
                                @Param("condition") TopoLeftTreeNodeQueryCondition condition);

    /**
     * Query the topology left tree node count based on name and type
     *
     * @param topoNodeTableName Table name of node information
     * @param topoRelationNodeTableName The table name of the node association
     * @param condition Query criteria
     * @return Query result
     */
    long queryLeftTreeNodeCountByNameType(@Param("topoNodeTableName") String topoNodeTableName,
                                          @Param("topoRelationNodeTableName") String topoRelationNodeTableName,
                                          @Param("condition") TopoLeftTreeNodeQueryCondition condition);

    /**
     * Query the root container node
     *
     * @param topoRelationNodeTableName table name
     * @param nodeResIds List of node resource IDs to be queried
     * @return The list of nodes queried
     */
    List<String> queryLeftTreeContainerNode(@Param("topoRelationNodeTableName") String topoRelationNodeTableName,
                                            @Param("nodeResIds") List<String> nodeResIds);

    /**
     * Query the left tree node list by association
     *
     * @param topoNodeTableName Table name of node information
     * @param topoRelationNodeTableName The table name of the node association
     * @param condition Query criteria
     * @return Node information list
     */
    List<LeftTreeNodePO> queryLeftTreeNodesByRelation(@Param("topoNodeTableName") String topoNodeTableName,
                                                      @Param("topoRelationNodeTableName") String topoRelationNodeTableName,
                                                      @Param("condition") TopoLeftTreeNodeQueryCondition condition);

    /**
     * Query the left tree node list by resource ID
     *
     * @param topoNodeTableName Table name of node information
     * @param condition Query criteria
     * @return Node information list
     */
    List<LeftTreeNodePO> queryLeftTreeNodesByResIds(@Param("topoNodeTableName") String topoNodeTableName,
                                                    @Param("condition") TopoLeftTreeNodeQueryCondition condition);

    /**
     * Query model list of nodes based on name and type
     * 
     * @param topoNodeTableName Table name of node information
     * @param topoRelationNodeTableName The table name of the node association
     * @param condition query conditions
     * @return Node information list
     */
    List<LeftTreeNodePO> queryLeftTreeNodesByNameType(@Param("topoNodeTableName") String topoNodeTableName,
                                                      @Param("topoRelationNodeTableName") String topoRelationNodeTableName,
                                                      @Param("condition") TopoLeftTreeNodeQueryCondition condition);
}
