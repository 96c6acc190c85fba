package com.huawei.sdno.unitoposervice.dao.mapper;

import com.huawei.sdno.unitoposervice.dao.model.NeFdsDo;
import com.huawei.sdno.unitoposervice.dao.model.NodeInstanceDo;
import com.huawei.sdno.unitoposervice.dao.model.NodeRelationDo;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * 拓扑节点关系的数据库操作
 */
public interface TopoNodeRelationMapper extends ResourceMapper {
    /**
     * 删除节点
     *
     * @param ids 节点resId列表
     */
    void deleteNodes(@Param("ids") List<String> ids);

    /**
     * 根据父节点删除关系
     *
     * @param nodes 父节点resId列表
     */
    void deleteRelationsByParentResIds(@Param("parentResIds") List<String> nodes);

    /**
     * 根据父节点resId查询子节点
     *
     * @param ids 父节点resId列表
     * @return 子节点resId列表
     */
    List<String> getNodesByParentResIds(@Param("ids") List<String> ids);

    /**
     * 根据父节点查询直接关系
     *
     * @param ids          父节点resId列表
     * @param syncTaskId 同步任务id
     * @return 节点列表
     */
    List<NodeInstanceDo> getDirectRelationsByParentResIds(
            @Param("ids") List<String> ids,
            @Param("syncTaskId") String syncTaskId);

    /**
     * 查询父子网列表
     *
     * @param subnetIds    子网resId列表
     * @param syncTaskId 同步任务id
     * @return 节点列表
     */
    List<NodeInstanceDo> getParentSubnetList(
            @Param("ids") List<String> subnetIds,
            @Param("syncTaskId") String syncTaskId);

    /**
     * 查询network下的父子网列表
     *
     * @param parentSubnetIds 子网resId列表
     * @return 节点列表
     */
    List<NodeInstanceDo> getNetworkParentSubnetList(
            @Param("ids") List<String> parentSubnetIds);

    /**
     * 查询顶层子网关系
     *
     * @param domainId      domain id
     * @param parentResId 父节点resId
     * @param subnetIds     子网resId列表
     * @return 节点列表
     */
    List<NodeInstanceDo> getTopSubnetRelations(
            @Param("domainId") String domainId,
            @Param("parentResId") String parentResId,
            @Param("ids") List<String> subnetIds);

    /**
     * 根据子网id查询关系
     *
     * @param domainId    domain id
     * @param subnetIds   子网resId列表
     * @param neIds       网元resId列表
     * @return 节点列表
     */
    List<NodeInstanceDo> getRelationBySubnetIds(@Param("domainId") String domainId,
                                                @Param("subnetIds") List<String> subnetIds,
                                                @Param("neIds") List<String> neIds);

    /**
     * 根据站点id查询关系
     *
     * @param domainId    domain id
     * @param siteIds     站点id列表
     * @param neIds       网元resId列表
     * @return 节点列表
     */
    List<NodeInstanceDo> getRelationBySiteIds(@Param("domainId") String domainId,
                                              @Param("siteIds") List<String> siteIds,
                                              @Param("neIds") List<String> neIds);

    /**
     * 将数据插入到表中 and domain_type = 'network', 会更新已存在的数据
     *
     * @param nodes 需要插入到数据库中的资源列表
     * @throws SQLException sql操作失败时抛出的异常
     */
    void insertOrUpdateNetwork(List<NodeRelationDo> nodes) throws SQLException;

    /**
     * 删除节点
     *
     * @param ids 节点resId
     * @param subnetIds 子网resId列表
     */
    void deleteNodesNetwork(
            @Param("ids") List<String> ids, @Param("subnetIds") List<String> subnetIds);

    /**
     * 删除节点对应的父节点的关联关系
     *
     * @param parentResIds 父节点resId列表
     */
    void deleteRelationNetworkByParentResId(
            @Param("parentResIds") List<String> parentResIds);

    /**
     * 根据resId查询父节点
     *
     * @param ids 节点resId列表
     * @return 父节点列表
     */
    List<NodeInstanceDo> getParentByResIdsNetwork(
            @Param("ids") List<String> ids);

    /**
     * 根据同步任务id删除network关系数据
     *
     * @param syncTaskId 同步任务id
     */
    void deleteNetworkBySyncTaskId(@Param("syncTaskId") String syncTaskId);

    /**
     * 查询network下的顶层子网关系
     *
     * @param domainId         domain id
     * @param parentResIds   父节点resId列表
     * @param newChildSubnets 子网resId列表
     * @return 节点列表
     */
    List<NodeInstanceDo> getTopSubnetRelationsNetwork(
            @Param("domainId") String domainId,
            @Param("parentResIds") List<String> parentResIds,
            @Param("ids") List<String> newChildSubnets);

    /**
     * 查询网元所属的Fd
     *
     * @param neUuidSet 网元UUid列表
     * @return List<NeFdsDo> 网元Fd列表
     */
    List<NeFdsDo> queryFdListByNe(@Param("neIdList") Set<String> neUuidSet);
}
