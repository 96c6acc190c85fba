/*
 * MyBatis mapper for UniTopoInvLinkPO rows, each method taking an isTempTable flag. Besides bulk
 * insert, upsert, attribute updates, deletion by resource ids and a full clear, it reads links
 * through three condition types (TopoInvLinkQueryCondition, TopoInvLinkComplexQueryCondition and
 * InnerDomainLinkQueryCondition). Several reads and counts also take the name of another table as
 * a string argument. The detail reads and counts take a userGroupIds list as well, and each read
 * has a count method with matching arguments.
 */
package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.condition.InnerDomainLinkQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLinkComplexQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLinkQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UniTopoInvLinkMapper extends UniTopoDataSyncMapper {

    void batchInsert(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvLinkPO> list);

    void insertOrUpdate(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvLinkPO> list);

    void updateAttribute(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvLinkPO> list);

    List<UniTopoInvLinkPO> getLinks(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoInvLinkQueryCondition queryCondition) throws SQLException;

    /**
     * Uses TopoInvLinkComplexQueryCondition, a different type from the one getLinks takes, though
     * both are bound as condition.
     */
    List<UniTopoInvLinkPO> getComplexLinks(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoInvLinkComplexQueryCondition queryCondition) throws SQLException;

    void deleteByResIds(@Param("isTempTable") Boolean isTempTable,
            @Param("resIds") List<String> resIds) throws SQLException;

    void clearInvLink(@Param("isTempTable") Boolean isTempTable);

    /**
     * Takes a table name string, topoRelationNodeTableName, along with one subnetId and one neId.
     */
    List<UniTopoInvLinkPO> getSubnetBoundaryLinks(@Param("isTempTable") Boolean isTempTable,
            @Param("topoRelationNodeTableName") String topoRelationNodeTableName,
            @Param("subnetId") String subnetId,
            @Param("neId") String neId) throws SQLException;

    /**
     * The Java name is queryCondidtion, but the statement receives it as condition;
     * countInnerDomainLinks below takes the same pair.
     */
    List<UniTopoInvLinkPO> getInnerDomainLinks(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") InnerDomainLinkQueryCondition queryCondidtion) throws SQLException;

    /**
     * Returns Integer, so a null result can reach the caller, where unboxing would throw a
     * NullPointerException.
     */
    Integer countInnerDomainLinks(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") InnerDomainLinkQueryCondition queryCondidtion) throws SQLException;

    /**
     * Takes topoRelationNodeTableName, which getLinks does not, so the count statement gets a
     * table name the list statement never sees.
     */
    int countLinks(@Param("isTempTable") Boolean isTempTable,
        @Param("topoRelationNodeTableName") String topoRelationNodeTableName,
        @Param("condition") TopoInvLinkQueryCondition queryCondition) throws SQLException;

    /**
     * The table name parameter is bound as edgeAndLinkReationTableName, spelled exactly so; the
     * mapped statement must use that spelling, as must the three methods below.
     */
    List<UniTopoInvLinkPO> getLinkDetails(@Param("isTempTable") Boolean isTempTable,
        @Param("edgeAndLinkReationTableName") String edgeAndLinkReationTableName,
        @Param("condition") TopoInvLinkQueryCondition queryCondition,
        @Param("userGroupIds") List<String> userGroupIds);

    List<UniTopoInvLinkPO> getComplexLinkDetails(@Param("isTempTable") Boolean isTempTable,
        @Param("edgeAndLinkReationTableName") String edgeAndLinkReationTableName,
        @Param("condition") TopoInvLinkQueryCondition queryCondition,
        @Param("userGroupIds") List<String> userGroupIds);

    /**
     * Counts with the same four arguments as getLinkDetails, and returns Integer, so a null can
     * reach the caller.
     */
    Integer countLinkDetails(@Param("isTempTable") Boolean isTempTable,
        @Param("edgeAndLinkReationTableName") String edgeAndLinkReationTableName,
        @Param("condition") TopoInvLinkQueryCondition queryCondition,
        @Param("userGroupIds") List<String> userGroupIds);

    /**
     * Pairs with getComplexLinkDetails, taking its four arguments under the same names.
     */
    Integer countLinkComplexDetails(@Param("isTempTable") Boolean isTempTable,
        @Param("edgeAndLinkReationTableName") String edgeAndLinkReationTableName,
        @Param("condition") TopoInvLinkQueryCondition queryCondition,
        @Param("userGroupIds") List<String> userGroupIds);

}
