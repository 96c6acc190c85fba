/*
 * MyBatis mapper for UniTopoInvLeafPO rows, each method taking an isTempTable flag: bulk insert or
 * upsert, separate attribute and status updates, reads by TopoInvLeafQueryCondition, deletion by
 * resource ids, a full clear, a node type change and a product name lookup per domain. The read,
 * count and delete methods declare SQLException.
 */
package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLeafQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UniTopoInvLeafMapper extends UniTopoDataSyncMapper {

    void insertOrUpdate(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvLeafPO> list);

    void updateAttribute(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvLeafPO> list);

    void updateStatus(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvLeafPO> list);

    void batchInsert(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvLeafPO> list);

    /**
     * Unlike getLeafsWithBaseAttr, takes no userGroupIds list.
     */
    List<UniTopoInvLeafPO> getLeafs(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoInvLeafQueryCondition condition) throws SQLException;

    /**
     * Shares its condition and userGroupIds arguments with countLeafs, so a listing and its total
     * come from the same inputs.
     */
    List<UniTopoInvLeafPO> getLeafsWithBaseAttr(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoInvLeafQueryCondition condition,
            @Param("userGroupIds") List<String> userGroupIds) throws SQLException;

    int countLeafs(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoInvLeafQueryCondition condition,
            @Param("userGroupIds") List<String> userGroupIds) throws SQLException;

    void deleteByResIds(@Param("isTempTable") Boolean isTempTable,
            @Param("resIds") List<String> resIds) throws SQLException;

    void clearInvLeaf(@Param("isTempTable") Boolean isTempTable);

    /**
     * One int, bound as nodeType from the Java parameter type, accompanies the whole resIds list.
     */
    void updateNodeType(@Param("isTempTable") Boolean isTempTable,
            @Param("resIds") List<String> resIds, @Param("nodeType") int type);

    /**
     * Returns plain product name strings for a single domainId.
     */
    List<String> queryProductNameListByFdId(@Param("isTempTable") Boolean isTempTable,
            @Param("domainId") String domainId);
}
