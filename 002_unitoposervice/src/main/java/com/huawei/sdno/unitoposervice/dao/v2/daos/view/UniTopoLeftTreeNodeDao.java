package com.huawei.sdno.unitoposervice.dao.v2.daos.view;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoLeftTreeNodeMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.LeftTreeNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoLeftTreeNodeQueryCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * 左边树节点DAO
 */
@Component
public class UniTopoLeftTreeNodeDao extends UniTopoAbstractDao<LeftTreeNodePO> {

    /**
     * 根据"子网或者复合节点资源ID"列表终点查询左边树节点的数据总数
     *
     * @param topoNodeTableName 节点表名
     * @param topoRelationNodeTableName 关系表名
     * @param queryCondition 查询条件
     * @return 查询结果总数
     * @throws ServiceException 异常
     */
    public long queryLeftTreeNodeCount(String topoNodeTableName, String topoRelationNodeTableName,
        TopoLeftTreeNodeQueryCondition queryCondition) throws ServiceException {
        // The mapper is looked up on every call instead of through an overridden getMapper. Both
        // table names are passed so the query can join node and relation tables.
        return handleWithException(() -> getMapper(UniTopoLeftTreeNodeMapper.class)
            .queryLeftTreeNodeCount(topoNodeTableName, topoRelationNodeTableName, queryCondition));
    }

    /**
     * 根据名称查询左边树节点的数据总数
     *
     * @param topoNodeTableName 节点表名
     * @param topoRelationNodeTableName 关系表名
     * @param queryCondition 查询条件
     * @return 查询结果总数
     * @throws ServiceException 异常
     */
    public long queryLeftTreeNodeCountByNameType(String topoNodeTableName, String topoRelationNodeTableName,
        TopoLeftTreeNodeQueryCondition queryCondition) throws ServiceException {
        // The by-name count takes the same table pair and condition as the relation-based count.
        return handleWithException(() -> getMapper(UniTopoLeftTreeNodeMapper.class)
            .queryLeftTreeNodeCountByNameType(topoNodeTableName, topoRelationNodeTableName, queryCondition));
    }


    /**
     * 查Parent资源ID不为空的资源ID
     *
     * @param topoRelationNodeTableName 关系表名
     * @param nodeResIds 查询条件
     * @return 查询结果的Parent资源ID
     * @throws ServiceException 异常
     */
    public List<String> queryLeftTreeContainerNode(String topoRelationNodeTableName, Set<String> nodeResIds)
        throws ServiceException {
        // The set is copied into a list because the mapper takes a List. Iteration order of the
        // set, and so of the list, is not defined here.
        return handleWithException(() -> getMapper(UniTopoLeftTreeNodeMapper.class)
            .queryLeftTreeContainerNode(topoRelationNodeTableName, new ArrayList<>(nodeResIds)));
    }

    /**
     * 根据"子网或者复合节点资源ID"列表终点查询左边树节点的数据
     *
     * @param topoNodeTableName 节点表名
     * @param topoRelationNodeTableName 关系表名
     * @param queryCondition 查询条件
     * @return 查询结果
     * @throws ServiceException 异常
     */
    public List<LeftTreeNodePO> queryLeftTreeNodesByRelation(String topoNodeTableName,
        String topoRelationNodeTableName, TopoLeftTreeNodeQueryCondition queryCondition) throws ServiceException {
        // Node and relation table names are passed to the mapper together with the condition.
        return handleWithException(() -> getMapper(UniTopoLeftTreeNodeMapper.class)
            .queryLeftTreeNodesByRelation(topoNodeTableName, topoRelationNodeTableName, queryCondition));
    }

    /**
     * 根据名称进行模糊查询获取左边树节点的数据
     *
     * @param topoNodeTableName 节点表名
     * @param topoRelationNodeTableName 关系表名
     * @param queryCondition 查询条件
     * @return 查询结果
     * @throws ServiceException 异常
     */
    public List<LeftTreeNodePO> queryLeftTreeNodesByNameType(String topoNodeTableName,
        String topoRelationNodeTableName, TopoLeftTreeNodeQueryCondition queryCondition) throws ServiceException {
        // This is the by-name lookup. It pairs with queryLeftTreeNodeCountByNameType for paging.
        return handleWithException(() -> getMapper(UniTopoLeftTreeNodeMapper.class)
            .queryLeftTreeNodesByNameType(topoNodeTableName, topoRelationNodeTableName, queryCondition));
    }

    /**
     * 根据"子网或者复合节点资源ID"列表终点查询左边树节点的数据
     *
     * @param topoNodeTableName 节点表名
     * @param queryCondition 查询条件
     * @return 查询结果
     * @throws ServiceException 异常
     */
    public List<LeftTreeNodePO> queryLeftTreeNodesByResIds(String topoNodeTableName,
        TopoLeftTreeNodeQueryCondition queryCondition) throws ServiceException {
        // Only the node table is used here; no relation table is joined.
        return handleWithException(() -> getMapper(UniTopoLeftTreeNodeMapper.class)
            .queryLeftTreeNodesByResIds(topoNodeTableName, queryCondition));
    }
}
