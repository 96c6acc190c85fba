package com.huawei.sdno.unitoposervice.dao.mapper;

import com.huawei.sdno.unitoposervice.dao.model.BoundaryLinkNodeDo;
import com.huawei.sdno.unitoposervice.dao.model.BoundaryNodeCreateDo;
import com.huawei.sdno.unitoposervice.dao.model.NodeInstanceDo;
import com.huawei.sdno.unitoposervice.dao.model.QueryConditionDo;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 边界节点的数据库操作
 *
 */
public interface TopoBoundaryNodeMapper {
    /**
     * 将数据插入到BoundaryNodeDo中, 会更新已存在的数据
     *
     * @param nodes 需要插入到数据库中的资源列表
     * @throws SQLException sql操作失败时抛出的异常
     */
    void insertOrUpdate(List<BoundaryNodeCreateDo> nodes) throws SQLException;

    /**
     * 批量查询边界节点
     *
     * @param qdo 查询条件
     * @return 边界节点列表
     * @throws SQLException sql操作失败时抛出的异常
     */
    List<BoundaryLinkNodeDo> batchGetBoudaryNodesAtoZ(
            @Param("condition") QueryConditionDo qdo) throws SQLException;

    /**
     * 批量查询边界节点 ZtoA
     *
     * @param qdo 查询条件
     * @return 边界节点列表
     * @throws SQLException sql操作失败时抛出的异常
     */
    List<BoundaryLinkNodeDo> batchGetBoudaryNodesZtoA(
            @Param("condition") QueryConditionDo qdo) throws SQLException;

    /**
     * 批量查询边界节点数量
     *
     * @param qdo 查询条件
     * @return 边界节点列表数量
     * @throws SQLException 查询边界异常
     */
    int countBoundaryNodesAtoZ(
            @Param("condition") QueryConditionDo qdo)
            throws SQLException;

    /**
     * 批量查询边界节点数量 ZtoA
     *
     * @param qdo 查询条件
     * @return 边界节点列表数量
     * @throws SQLException 查询边界异常
     */
    int countBoundaryNodesZtoA(
            @Param("condition") QueryConditionDo qdo)
            throws SQLException;

    /**
     * 批量查询边界节点所绑定的网元
     *
     * @param qdo 查询条件
     * @return 网元列表
     * @throws SQLException 查询异常
     */
    List<NodeInstanceDo> getBoundaryNEs(
            @Param("condition") QueryConditionDo qdo) throws SQLException;

    /**
     * 获取最大的节点层次
     *
     * @return 返回节点层次
     * @throws SQLException 查询异常
     */
    Integer getMaxTreeLevel() throws SQLException;

    /**
     * 删除边界节点
     *
     * @param syncTaskId 同步任务id
     * @throws SQLException sql操作失败时抛出的异常
     */
    void deleteBySyncId(@Param("syncTaskId") String syncTaskId)
            throws SQLException;
}
