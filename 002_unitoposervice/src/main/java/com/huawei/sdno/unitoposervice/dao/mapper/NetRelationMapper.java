package com.huawei.sdno.unitoposervice.dao.mapper;

import com.huawei.sdno.unitoposervice.dao.model.LinkResultDo;
import com.huawei.sdno.unitoposervice.dao.model.NetRelationLinkDo;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * 链路关系的数据库操作
 */
public interface NetRelationMapper {
    /**
     * 分页获取全部的link
     *
     * @param index 起始位置
     * @param pageSize 页面大小
     * @return link列表
     * @throws SQLException sql操作失败时抛出的异常
     */
    List<NetRelationLinkDo> getNetRelationLinks(
            @Param("startIndex") int index,
            @Param("pageSize") int pageSize) throws SQLException;

    /**
     * 获取和NE关联的link
     *
     * @param resIds 网元id列表
     * @param index 起始位置
     * @param pageSize 页面大小
     * @param userGroupIds 组织id列表
     * @return link列表
     * @throws SQLException sql操作失败时抛出的异常
     */
    List<NetRelationLinkDo> getLinksByNEs(
            @Param("resIds") List<String> resIds,
            @Param("startIndex") int index,
            @Param("pageSize") int pageSize,
            @Param("userGroupIds") List<String> userGroupIds)
            throws SQLException;

    /**
     * link查询端点信息
     *
     * @param linkIds link id列表
     * @return link列表
     * @throws SQLException sql操作失败时抛出的异常
     */
    List<NetRelationLinkDo> getLinksByLinkId(
            @Param("linkIds") List<String> linkIds)
            throws SQLException;

    /**
     * 获取带ne层次的link
     *
     * @param linkResIds link id列表
     * @param layerWhiteList link类型列表
     * @param userGroupIds 组织id列表
     * @return link列表
     * @throws SQLException sql操作失败时抛出的异常
     */
    List<LinkResultDo> getLinksWithNELayer(
            @Param("linkIds") List<String> linkResIds,
            @Param("linkTypes") Set<Integer> layerWhiteList,
            @Param("userGroupIds") List<String> userGroupIds)
            throws SQLException;
}
