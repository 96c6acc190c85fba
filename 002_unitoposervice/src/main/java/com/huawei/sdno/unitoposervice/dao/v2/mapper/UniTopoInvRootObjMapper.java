/*
 * MyBatis mapper for UniTopoInvRootObjPO rows, each method taking an isTempTable flag: bulk
 * insert, reads by TopoInvRootLeafQueryCondition, deletion by resource ids and a full clear. It
 * also inherits copyValue for paged copying between named tables.
 */
package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvRootLeafQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRootObjPO;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UniTopoInvRootObjMapper extends UniTopoDataSyncMapper {

    void batchInsert(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvRootObjPO> objDOList);

    /**
     * Declares SQLException, as deleteByResIds does.
     */
    List<UniTopoInvRootObjPO> queryObject(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoInvRootLeafQueryCondition queryCondition) throws SQLException;

    void deleteByResIds(@Param("isTempTable") Boolean isTempTable,
            @Param("resIds") List<String> resIds) throws SQLException;

    void clearObj(@Param("isTempTable") Boolean isTempTable);

}
