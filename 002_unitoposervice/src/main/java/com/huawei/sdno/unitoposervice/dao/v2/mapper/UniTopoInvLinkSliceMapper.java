/*
 * MyBatis mapper for UniTopoInvLinkSlicePO rows, each method taking an isTempTable flag: bulk
 * insert or upsert, reads by TopoInvLinkSliceQueryCondition, deletion by resource ids and a full
 * clear. The read and delete methods declare SQLException.
 */
package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLinkSliceQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkSlicePO;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UniTopoInvLinkSliceMapper extends UniTopoDataSyncMapper {

    void insertOrUpdate(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvLinkSlicePO> linkSliceDOList);

    void batchInsert(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvLinkSlicePO> linkSliceDOList);

    List<UniTopoInvLinkSlicePO> getLinkSlices(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoInvLinkSliceQueryCondition queryCondition) throws SQLException;

    void deleteByResIds(@Param("isTempTable") Boolean isTempTable,
            @Param("resIds") List<String> resIds) throws SQLException;

    /**
     * Takes only the flag, so no row filter can be passed in.
     */
    void clearInvLinkSlice(@Param("isTempTable") Boolean isTempTable);

}
