/*
 * MyBatis mapper for UniTopoInvContainerPO rows, each method taking an isTempTable flag: bulk
 * insert or upsert, attribute updates, reads and counts by TopoInvContainerQueryCondition,
 * deletion by resource ids and a full clear. Only getContainers and deleteByResIds declare
 * SQLException, so callers of the others get no checked exception to handle.
 */
package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvContainerQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UniTopoInvContainerMapper extends UniTopoDataSyncMapper {

    void insertOrUpdate(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvContainerPO> containerDOList);

    void batchInsert(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvContainerPO> containerDOList);

    List<UniTopoInvContainerPO> getContainers(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoInvContainerQueryCondition condition)
            throws SQLException;

    void deleteByResIds(@Param("isTempTable") Boolean isTempTable,
            @Param("resIds") List<String> resIds) throws SQLException;

    void clearInvContainer(@Param("isTempTable") Boolean isTempTable);

    void updateAttribute(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvContainerPO> containerDOList);

    /**
     * Takes a primitive boolean, so a null flag can't be passed here, while every other method
     * takes a Boolean that can be null.
     */
    long countContainers(@Param("isTempTable") boolean isTempTable,
        @Param("condition") TopoInvContainerQueryCondition condition);

}
