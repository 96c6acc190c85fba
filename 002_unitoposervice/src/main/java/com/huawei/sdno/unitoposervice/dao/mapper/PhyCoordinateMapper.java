package com.huawei.sdno.unitoposervice.dao.mapper;

import com.huawei.sdno.unitoposervice.dao.model.NodeInstanceDo;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 物理坐标的数据库操作
 */
public interface PhyCoordinateMapper {
    /**
     * 更新节点坐标
     *
     * @param nodes 节点列表
     * @throws SQLException sql操作失败时抛出的异常
     */
    void updateCoordinate(
            @Param("nodes") List<NodeInstanceDo> nodes) throws SQLException;

    /**
     * 根据父节点获取节点列表
     *
     * @param resIds 逻辑ID列表
     * @return 节点列表
     * @throws SQLException sql操作失败时抛出的异常
     */
    List<NodeInstanceDo> getNodesByParentInsIds(
            @Param("resIds") List<String> resIds)
            throws SQLException;
}
