/*
 * MyBatis mapper for SiteNePO rows: bulk upsert, reads by condition, site id or NE id list, and
 * deletes by site, by NE ids, or by an id list together with a site id. Only querySiteNes and
 * count take the isTempTable flag.
 */
package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoSiteQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SiteNePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TopoSiteNeMapper {

    void insertOrUpdate(@Param("list") List<SiteNePO> siteNes);

    void deleteBySiteId(@Param("siteId") String siteId);

    List<String> querySiteByNeIds(@Param("neIds") List<String> neIds);

    void deleteSiteNes(@Param("ids") List<String> ids, @Param("siteId") String siteId);

    List<SiteNePO> querySiteNes(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoSiteQueryCondition condition,
            @Param("userGroupIds") List<String> userGroupId);

    int count(@Param("isTempTable") Boolean isTempTable,
            @Param("condition") TopoSiteQueryCondition condition,
            @Param("userGroupIds") List<String> userGroupId);

    void deleteSiteNesByNeResIds(@Param("neIds") List<String> ids);

    List<SiteNePO> querySiteNeId(@Param("neIds") List<String> ids);

    List<SiteNePO> getNEsBySiteId(@Param("siteId") String siteId);
}
