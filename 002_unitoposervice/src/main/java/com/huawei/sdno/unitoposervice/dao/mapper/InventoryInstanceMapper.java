package com.huawei.sdno.unitoposervice.dao.mapper;

import com.huawei.sdno.unitoposervice.dao.model.NodeInstanceDo;
import com.huawei.sdno.unitoposervice.dao.model.QueryConditionDo;
import com.huawei.sdno.unitoposervice.model.TopologyNodeSimplify;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 节点实例及其关系的数据库操作
 */
public interface InventoryInstanceMapper extends ResourceMapper {

    /**
     * 根据传入的查询条件，获取对应的结果, 返回所有字段
     *
     * @param condition 查询条件
     * @return List<NodeInstanceDo>
     */
    List<NodeInstanceDo> getNodes(
            @Param("condition") QueryConditionDo condition);

    /**
     * 根据传入的逻辑Id，获取对应的结果, 返回所有字段
     *
     * @param ids 逻辑id列表
     * @return List<NodeInstanceDo>
     */
    List<NodeInstanceDo> getNodesByResIds(@Param("ids") Collection<String> ids);

    /**
     * 通过父逻辑id获取子节点列表
     *
     * @param ids 父Id列表
     * @return List<NodeInstanceDo> 节点列表
     */
    List<NodeInstanceDo> getNodesByParentResIds(@Param("ids") List<String> ids);

    /**
     * 更新对应NE的坐标
     *
     * @param nodes 节点列表
     * @throws SQLException sql操作失败时抛出的异常
     */
    void updateCoordinate(List<TopologyNodeSimplify> nodes) throws SQLException;

    /**
     * 在Subnet下查询NEList
     *
     * @param qdo 查询条件
     * @return 网元列表
     */
    List<NodeInstanceDo> queryNEsInSubnetById(
            @Param("condition") QueryConditionDo qdo);

    /**
     * 在FD下查询FD
     *
     * @param qdo 查询条件
     * @return FD列表
     * @throws SQLException sql操作失败时抛出的异常
     */
    List<NodeInstanceDo> queryFdsInFdById(
            @Param("condition") QueryConditionDo qdo) throws SQLException;

    /**
     * 查询无父Id的Fd
     *
     * @param pageIndex 页码
     * @param pageSize 页面大小
     * @param taskId 同步任务id
     * @return List<NodeInstanceDo> FdList
     * @throws SQLException sql操作失败时抛出的异常
     */
    List<NodeInstanceDo> queryTopFd(
            @Param("pageIndex") final int pageIndex,
            @Param("pageSize") final int pageSize,
            @Param("taskId") final String taskId) throws SQLException;

    /**
     * 不在Subnet下查询NEList
     *
     * @param qdo 查询条件
     * @return 网元列表
     * @throws SQLException sql操作失败时抛出的异常
     */
    List<NodeInstanceDo> queryNEsNotInSubnetById(
            @Param("condition")QueryConditionDo qdo)
            throws SQLException;

    /**
     * 更新业务层次
     *
     * @param resIds 逻辑id
     * @param level 层次
     */
    void updateLevelByResIds(
            @Param("resIds") List<String> resIds,
            @Param("level") int level);

    /**
     * 根据父节点批量更新节点的层次
     *
     * @param parentResIds 父节点列表
     * @param level 层次
     */
    void updateLevelByParentResIds(
            @Param("parentResIds") List<String> parentResIds,
            @Param("level") int level);

    /**
     * 查询Domain下Subnet包含NE的Subnet个数
     *
     * @param syncTaskId 同步任务id
     * @return 数量
     */
    Integer countNEsInSubnetInNetwork(
            @Param("syncTaskId") String syncTaskId);

    /**
     * 查询Domain下Subnet包含NE层次结构
     *
     * @param qdo 查询条件
     * @return 节点列表
     */
    List<NodeInstanceDo> queryNEsInSubnetInNetwork(
            @Param("condition") QueryConditionDo qdo);

    /**
     * 计算Domain下不包含NE的Subnet数量
     *
     * @param syncTaskId 同步任务id
     * @return 数量
     */
    Integer countNEsNotInSubnetInNetwork(@Param("syncTaskId") String syncTaskId);

    /**
     * 查询Domain下不包含NE的Subnet列表
     *
     * @param qdo 查询条件
     * @return 节点列表
     */
    List<NodeInstanceDo> queryNEsNotInSubnetInNetwork(
            @Param("condition") QueryConditionDo qdo);

    /**
     * 通过NE的resId在关系表里查询父node信息，返回NodeInstanceDo的list
     *
     * @param nodeResIds ne的resId数组
     * @param parentType 父节点类型
     * @return List<NodeInstanceDo> node列表
     */
    List<NodeInstanceDo> queryRelationsWithParentType(
            @Param("nodeResIds") Collection<String> nodeResIds,
            @Param("parentType") byte parentType);

    /**
     * 通过资源id删除关系
     *
     * @param resIds 资源id列表
     */
    void deleteRelationsByResIds(@Param("resIds") Collection<String> resIds);

    /**
     * 通过父资源id删除关系
     *
     * @param parentResIds 资源id列表
     */
    void deleteRelationsByParentResIds(
            @Param("parentResIds") Collection<String> parentResIds);

    /**
     * 通过parent id查询关系
     *
     * @param parentResIds 父逻辑id列表
     * @return List<NodeInstanceDo> node列表
     */
    List<NodeInstanceDo> queryRelationsByParentResIdsWithoutNodes(
            @Param("parentResIds") Collection<String> parentResIds);

    /**
     * 查询domain下的空子网
     *
     * @param conditionDo 查询参数
     * @return 空子网列表
     */
    List<NodeInstanceDo> queryEmptySubnetsByDomainId(
            @Param("condition") QueryConditionDo conditionDo);
}
