package com.huawei.sdno.unitoposervice.dao.mapper;

import com.huawei.sdno.unitoposervice.dao.model.SiteDo;
import com.huawei.sdno.unitoposervice.dao.model.SiteQueryConditionDo;
import com.huawei.sdno.unitoposervice.dao.model.SiteStatisticsDo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 站点的数据库操作
 */
public interface TopoSiteMapper extends ResourceMapper {
    /**
     * 批量获取站点信息
     *
     * @param ids 站点ID
     * @return 站点列表
     */
    List<SiteDo> batchGetSites(@Param("ids") List<String> ids);

    /**
     * 获取站点信息
     *
     * @param id 站点ID
     * @return 站点
     */
    SiteDo getSiteById(@Param("siteId") String id);

    /**
     * 删除站点信息
     *
     * @param ids 站点ID
     */
    void deleteSites(@Param("ids") List<String> ids);

    /**
     * 站点查询接口
     *
     * @param condition 查询条件
     * @return 站点列表
     */
    List<SiteDo> querySites(
            @Param("condition") SiteQueryConditionDo condition);

    /**
     * 获取特定名称的站点
     *
     * @param name 站点名称
     * @return 站点列表
     */
    List<SiteDo> queryByName(@Param("name") String name);

    /**
     * 站点统计接口
     *
     * @param condition 查询条件
     * @return 站点数量
     */
    int count(
            @Param("condition") SiteQueryConditionDo condition);

    /**
     * 批量更新站点数据
     *
     * @param sites 站点数据
     */
    void updateSites(@Param("sites") List<SiteDo> sites);

    /**
     * 修改站点坐标
     *
     * @param sites 站点坐标列表
     */
    void updateSiteCoordinates(
            @Param("sites") List<Map<String, Object>> sites);

    /**
     * 查询站点统计信息
     *
     * @return 站点统计信息
     */
    SiteStatisticsDo queryStatistics();
}
