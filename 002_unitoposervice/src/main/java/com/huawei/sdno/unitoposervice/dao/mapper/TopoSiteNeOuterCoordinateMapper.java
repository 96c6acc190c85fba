package com.huawei.sdno.unitoposervice.dao.mapper;

import com.huawei.sdno.unitoposervice.dao.model.SiteNeDo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 站点网元拓扑坐标操作
 *
 */
public interface TopoSiteNeOuterCoordinateMapper extends ResourceMapper {
    /**
     * 获取站点内网元拓扑列表
     *
     * @param id        站点ID
     * @return 拓扑列表
     */
    List<SiteNeDo> queryCoordinatesBySiteId(@Param("siteId") String id);

    /**
     * 删除网元拓扑信息
     *
     * @param ids   网元列表
     * @param siteId 站点ID
     */
    void deleteCoordinates(@Param("ids") List<String> ids, @Param("siteId") String siteId);


    /**
     * 删除站点网元拓扑信息
     *
     * @param siteId 站点ID
     */
    void deleteCoordinatesBySiteId(@Param("siteId") String siteId);

}
