package com.huawei.sdno.unitoposervice.dao.mapper;

import com.huawei.sdno.unitoposervice.dao.model.NodeInstanceDo;
import com.huawei.sdno.unitoposervice.dao.model.SiteNeDo;
import com.huawei.sdno.unitoposervice.dao.model.SiteQueryConditionDo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 站点网元的数据库操作
 */
public interface TopoSiteNeMapper extends ResourceMapper {
    /**
     * 删除Site的网元信息
     *
     * @param id 站点ID
     */
    void deleteBySiteId(@Param("siteId") String id);

    /**
     * 获取站点所包含的网元信息
     *
     * @param siteId 站点ID
     * @return 网元列表
     */
    List<NodeInstanceDo> getNEsBySiteId(@Param("siteId") String siteId);

    /**
     * 获取网元所属的站点ID
     *
     * @param neIds 网元ID
     * @return 站点ID列表
     */
    List<String> querySiteByNeIds(@Param("neIds") List<String> neIds);

    /**
     * 删除站点的网元
     *
     * @param ids    网元列表
     * @param siteId 站点ID
     */
    void deleteSiteNes(@Param("ids") List<String> ids, @Param("siteId") String siteId);

    /**
     * 获取网元所在的站点列表
     *
     * @param condition    查询条件
     * @param userGroupIds 组织id
     * @return 站点列表
     */
    List<SiteNeDo> querySiteNes(@Param("condition") SiteQueryConditionDo condition, @Param("userGroupIds") List<String> userGroupIds);

    /**
     * 获取网元在站点中的数量
     *
     * @param condition 查询条件
     * @param userGroupIds 组织id
     * @return 站点数量
     */
    int count(@Param("condition") SiteQueryConditionDo condition, @Param("userGroupIds") List<String> userGroupIds);

    /**
     * 删除网元的站点信息
     *
     * @param neIds 网元列表
     */
    void deleteSiteNesByNeResIds(@Param("neIds") List<String> neIds);

    /**
     * 查询站点网元信息资源ID
     *
     * @param ids 网元ID
     * @return 站点网元列表
     */
    List<SiteNeDo> querySiteNeId(@Param("neIds") List<String> ids);
}
