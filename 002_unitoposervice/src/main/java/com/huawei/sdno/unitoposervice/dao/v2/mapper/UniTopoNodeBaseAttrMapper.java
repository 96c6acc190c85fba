package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeBaseAttrQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoNodeBaseAttrPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Topology Node Basic Attribute Data Operation Interface
 */
public interface UniTopoNodeBaseAttrMapper extends UniTopoDataSyncMapper {
    /**
     * Query the total number of topology data node attributes
     *
     * @param dataNodeAttributeTableName Platform data node ownership table name
     * @return Total number of attribute data
     */
    long count(@Param("dataNodeAttributeTableName") String dataNodeAttributeTableName);

    /**
     * Bulk update node basics attributes
     *
     * @param dataNodeAttributeTableName Platform data node ownership table name
     * @param list List of node basics attribute entities
     */
    void insertOrUpdate(@Param("dataNodeAttributeTableName") String dataNodeAttributeTableName,
        @Param("list") List<UniTopoNodeBaseAttrPO> list);

    /**
     * Query nodes base attributes
     *
     * @param dataNodeAttributeTableName Platform data node ownership table name
     * @param condition Query condition
     * @return List of node basics attribute entities
     */
    List<UniTopoNodeBaseAttrPO> query(@Param("dataNodeAttributeTableName") String dataNodeAttributeTableName,
        @Param("condition") TopoNodeBaseAttrQueryCondition condition);

    /**
     * Batch add node basics attributes
     *
     * @param dataNodeAttributeTableName Platform data node ownership table name
     * @param list List of node basics attribute entities
     */
    void batchInsert(@Param("dataNodeAttributeTableName") String dataNodeAttributeTableName,
        @Param("list") List<UniTopoNodeBaseAttrPO> list);

    /**
     * Batch Update node basics attributes
     *
     * @param dataNodeAttributeTableName Platform data node ownership table name
     * @param list List of node basics attribute entities
     */
    void updateAttribute(@Param("dataNodeAttributeTableName") String dataNodeAttributeTableName,
        @Param("list") List<UniTopoNodeBaseAttrPO> list);

    /**
     * Deletes the basic attributes of a node based on its resource ID
     * 
     * @param dataNodeAttributeTableName Platform data node ownership table name
     * @param resIDList List of node resource
     */
    void deleteViewNodesBaseAttrByResID(@Param("dataNodeAttributeTableName") String dataNodeAttributeTableName,
        @Param("resIDList") List<String> resIDList);

    /**
     * Delete all basic property information for all nodes under the current user
     *
     * @param dataNodeAttributeTableName Platform data node ownership table name
     */
    void clearNodeBaseAttr(@Param("dataNodeAttributeTableName") String dataNodeAttributeTableName);
}
