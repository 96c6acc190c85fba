package com.huawei.sdno.unitoposervice.dao.mapper;

import com.huawei.sdno.unitoposervice.dao.model.NodeInstanceDo;
import com.huawei.sdno.unitoposervice.dao.model.QueryConditionDo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 拓扑节点实例的数据库操作
 */
public interface TopoNodeInstanceMapper extends ResourceMapper {
    /**
     * 根据查询条件获取节点
     *
     * @param condition 查询条件
     * @return 节点列表
     */
    List<NodeInstanceDo> getNodes(
            @Param("condition") QueryConditionDo condition);

    /**
     * 根据查询条件获取节点实例
     *
     * @param condition 查询条件
     * @return 节点实例列表
     */
    List<NodeInstanceDo> getNodesInstance(
            @Param("condition") QueryConditionDo condition);

    /**
     * 插入节点
     *
     * @param nodeInstanceDoList nodeInstanceDoList
     */
    void insertNode(List<NodeInstanceDo> nodeInstanceDoList);

    /**
     * 插入节点实例
     *
     * @param nodeInstanceDoList nodeInstanceDoList
     */
    void insertNodeInstance(List<NodeInstanceDo> nodeInstanceDoList);
}
