/*
 * MyBatis mapper with two read families: UniTopoInvCrossLinkPO rows selected by a
 * TopoInvCrossLinkQueryCondition bound as condition, and CrossDomainLinkPO keys or records
 * selected by the same condition type bound as crossDomainLinkDo. Writes cover bulk insert and
 * upsert, deletion by resource ids or by CrossDomainLinkPO keys, a full clear, and renaming the
 * source or sink domain from container objects. Every method takes an isTempTable flag, and the
 * read and delete methods declare SQLException.
 */
package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvCrossLinkQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.CrossDomainLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvCrossLinkPO;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UniTopoInvCrossLinkMapper extends UniTopoDataSyncMapper {

    void insertOrUpdate(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvCrossLinkPO> crossLinkDOList);

    void batchInsert(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvCrossLinkPO> crossLinkDOList);

    long countLinks(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoInvCrossLinkQueryCondition queryCondition)
            throws SQLException;

    List<UniTopoInvCrossLinkPO> getLinks(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoInvCrossLinkQueryCondition queryCondition)
            throws SQLException;

    /**
     * The two domain ids arrive as separate strings, aDomainId and zDomainId, rather than inside a
     * condition object.
     */
    List<UniTopoInvCrossLinkPO> queryLinksBetweenDomains(@Param("isTempTable") Boolean isTempTable,
            @Param("aDomainId") String aDomainId, @Param("zDomainId") String zDomainId)
            throws SQLException;

    void deleteByResIds(@Param("isTempTable") Boolean isTempTable,
            @Param("resIds") List<String> resIds) throws SQLException;

    /**
     * Takes the same CrossDomainLinkPO type that getCrossDomainLinkKeys returns, so its result can
     * be passed straight in.
     */
    void deleteByKeys(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<CrossDomainLinkPO> crossDomainLinkPOList) throws SQLException;

    void clearInvCrossLink(@Param("isTempTable") Boolean isTempTable);

    /**
     * The condition is bound as crossDomainLinkDo, not condition, so the mapped statement must
     * refer to that name; the same binding is used by the three methods below.
     */
    List<CrossDomainLinkPO> getCrossDomainLinkKeys(@Param("isTempTable") Boolean isTempTable,
            @Param("crossDomainLinkDo") TopoInvCrossLinkQueryCondition condition)
        throws SQLException;

    List<CrossDomainLinkPO> getCrossDomainLinks(@Param("isTempTable") Boolean isTempTable,
            @Param("crossDomainLinkDo") TopoInvCrossLinkQueryCondition crossDomainLinkDO)
                throws SQLException;

    int countCrossDomainLinks(@Param("isTempTable") Boolean isTempTable,
            @Param("crossDomainLinkDo") TopoInvCrossLinkQueryCondition crossDomainLinkDO)
                throws SQLException;

    /**
     * Returns Long ids rather than link objects for the same condition shape as
     * getCrossDomainLinks.
     */
    List<Long> queryCrossDomainLinkAutoIds(@Param("isTempTable") Boolean isTempTable,
            @Param("crossDomainLinkDo") TopoInvCrossLinkQueryCondition crossDomainLinkDo)
                    throws SQLException;

    /**
     * Takes container objects, not links; source and sink names are updated by separate calls, so
     * both must be made to change both ends.
     */
    void updateSourceDomainName(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvContainerPO> uniTopoInvContainerPOs);

    void updateSinkDomainName(@Param("isTempTable") Boolean isTempTable,
            @Param("list") List<UniTopoInvContainerPO> uniTopoInvContainerPOs);
}
