/*
 * MyBatis mapper that writes lists of SitePO, reads them back by id list, single id, name or
 * TopoSiteQueryCondition, and returns a SiteStatisticsPO. MyBatis builds the implementation and
 * passes each argument to the mapped statement under its @Param name, so renaming a @Param string
 * breaks the statement that uses it.
 */
package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoSiteQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SiteStatisticsPO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface TopoSiteMapper {

    void insertOrUpdate(@Param("list") List<SitePO> sites);

    List<SitePO> batchGetSites(@Param("isTempTable") Boolean isTempTable,
            @Param("ids") List<String> ids);

    SitePO getSiteById(@Param("siteId") String siteId);

    void deleteSites(@Param("ids") List<String> ids);

    List<SitePO> querySites(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoSiteQueryCondition topoSiteQueryCondition);

    List<SitePO> queryByName(@Param("isTempTable") Boolean isTempTable,
            @Param("name") String name);

    /**
     * Takes the same isTempTable flag and condition, under the same names, as querySites, so one
     * condition object can drive both a listing and its total.
     */
    int count(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoSiteQueryCondition condition);

    void updateSites(@Param("sites") List<SitePO> updateSites);

    void updateSiteCoordinates(@Param("sites") List<Map<String, Object>> sites);

    SiteStatisticsPO queryStatistics();
}
