/*
 * MyBatis mapper for UniTopoIpPlusOSubNodePO rows that, unlike the inventory mappers, takes no
 * isTempTable flag: upsert, read and count by TopoIpPlusOSubnodeQueryCondition, delete by parent
 * ids, and clear.
 */
package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoIpPlusOSubNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoIpPlusOSubnodeQueryCondition;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UniTopoIpPlusOSubNodeMapper extends UniTopoDataSyncMapper {

    void insertOrUpdate(@Param("list") List<UniTopoIpPlusOSubNodePO> uniTopoIpPlusOSubNodePOList);

    List<UniTopoIpPlusOSubNodePO> queryIpPlusOSubNodes(
            @Param("condition") TopoIpPlusOSubnodeQueryCondition condition);

    long countIpPlusOSubnode(@Param("condition") TopoIpPlusOSubnodeQueryCondition condition);

    /**
     * Parent ids are Long values here, not the String ids used by the other mappers.
     */
    void deleteIpPlusOSubnode(@Param("parentIds") List<Long> parentIds);

    void clearIpPlusOSubnode();
}
