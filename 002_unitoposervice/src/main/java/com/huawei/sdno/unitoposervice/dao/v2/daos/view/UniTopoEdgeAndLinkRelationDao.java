/*
 * Reads and writes edge-to-link relation rows through UniTopoEdgeAndLinkRelationMapper. The caller
 * names the table on every call, so one DAO can serve several tables. Bulk writes go through the
 * inherited batchOper and insertOrUpdate helpers, and every other operation is a single mapper
 * call run inside handleWithException. queryEdgeLinkMapByEdgeIds builds on query to return link
 * ids grouped by edge, and no state is kept between calls.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoDataSyncAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoEdgeAndLinkRelationMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgeAndLinkRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeAndLinkRelationQueryCondition;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.ListUtils;
import org.springframework.stereotype.Component;

/**
 * 操作“链路,管道关系实体”表的DAO
 */
@Component
public class UniTopoEdgeAndLinkRelationDao extends UniTopoDataSyncAbstractDao<UniTopoEdgeAndLinkRelationPO> {
    /**
     * Maximum number of edge ids placed in one query condition; longer id lists are split into
     * chunks of this size.
     */
    private static final int QUERY_SIZE = 1000;

    /**
     * 管道关系数据批量插入
     *
     * @param uniTopoEdgeAndLinkRelationPOList 管道关系实体类表PO数据结构
     * @throws ServiceException 异常
     */
    public void batchInsert(String tableName,
        List<UniTopoEdgeAndLinkRelationPO> uniTopoEdgeAndLinkRelationPOList) throws ServiceException {
        // The mapper is fetched once and captured by the lambda, so every dbItems batch uses the
        // same mapper and tableName.
        UniTopoEdgeAndLinkRelationMapper mapper = getMapper();
        super.batchOper(uniTopoEdgeAndLinkRelationPOList, dbItems -> mapper.batchInsert(tableName, dbItems));
    }

    /**
     * 数据插入或者更新
     *
     * @param uniTopoEdgeAndLinkRelationPOList 管道关系实体类表PO数据结构
     * @throws ServiceException 异常
     */
    public void insertOrUpdate(String tableName,
        List<UniTopoEdgeAndLinkRelationPO> uniTopoEdgeAndLinkRelationPOList) throws ServiceException {
        UniTopoEdgeAndLinkRelationMapper mapper = getMapper();
        // Same pattern as batchInsert, but each batch goes to the mapper's insertOrUpdate
        // statement.
        super.insertOrUpdate(uniTopoEdgeAndLinkRelationPOList, dbItems -> mapper.insertOrUpdate(tableName, dbItems));
    }

    /**
     * 查询数据
     *
     * @param queryCondition 查询条件实体
     * @return 查询结果
     * @throws ServiceException 异常
     */
    public List<UniTopoEdgeAndLinkRelationPO> query(String tableName, TopoEdgeAndLinkRelationQueryCondition queryCondition)
        throws ServiceException {
        // The mapper call is deferred in a lambda so that the inherited handleWithException runs
        // it.
        return handleWithException(() -> getMapper().query(tableName, queryCondition));
    }

    /**
     * 通过管道的reId集合，批量查询管道下的链路ID
     *
     * @param edgeIds 管道的reId集合
     * @return key:edgeId, value:LinkIds
     */
    public Map<String, List<String>> queryEdgeLinkMapByEdgeIds(String tableName, List<String> edgeIds) throws ServiceException {
        // Copies edgeIds into a new ArrayList and splits it into sublists of at most QUERY_SIZE.
        // For example, 2500 ids give chunks of 1000, 1000 and 500, so three queries run. An empty
        // input gives no chunks and therefore an empty map.
        List<List<String>> edgeIdList = ListUtils.partition(Lists.newArrayList(edgeIds), QUERY_SIZE);
        List<UniTopoEdgeAndLinkRelationPO> relationPOS = Lists.newArrayList();
        for (List<String> edgeId : edgeIdList) {
            TopoEdgeAndLinkRelationQueryCondition queryCondition = new TopoEdgeAndLinkRelationQueryCondition();
            queryCondition.setEdgeIds(edgeId);
            // Each chunk goes through query, so errors are handled as in a direct query call; rows
            // from all chunks accumulate in one list.
            relationPOS.addAll(query(tableName, queryCondition));
        }
        // Groups rows by edgeId and keeps linkIds in row order. For example, rows (E1,L1), (E1,L2)
        // and (E2,L3) give {E1=[L1,L2], E2=[L3]}. Edges with no relation rows are absent from the
        // map.
        return relationPOS.stream().collect(Collectors.groupingBy(UniTopoEdgeAndLinkRelationPO::getEdgeId,
            Collectors.mapping(UniTopoEdgeAndLinkRelationPO::getLinkId, Collectors.toList())));
    }

    /**
     * 统计数据条数
     *
     * @param countCondition 查询条件实体
     * @return 查询结果
     * @throws ServiceException 异常
     */
    public int count(String tableName, TopoEdgeAndLinkRelationQueryCondition countCondition) throws ServiceException {
        return handleWithException(() -> getMapper().count(tableName, countCondition));
    }

    /**
     * 删除数据
     *
     * @param deleteCondition 删除条件实体
     * @throws ServiceException 异常
     */
    public void delete(String tableName, TopoEdgeAndLinkRelationQueryCondition deleteCondition) throws ServiceException {
        // The block body makes the lambda void-compatible only, so the delete runs as an action
        // with no result.
        handleWithException(() -> {
            getMapper().delete(tableName, deleteCondition);
        });
    }

    /**
     * 根据“链路管道关系实体”数据删除
     *
     * @param toDeleteEdgeRelations “链路管道关系实体”表数据结构集合
     * @throws ServiceException 异常
     */
    public void deleteByRelation(String tableName,
        List<UniTopoEdgeAndLinkRelationPO> toDeleteEdgeRelations) throws ServiceException {
        // The whole list goes to the mapper in one call, unlike batchInsert, which passes its list
        // through batchOper.
        handleWithException(() -> {
            getMapper().deleteByRelation(tableName, toDeleteEdgeRelations);
        });
    }

    /**
     * 清空“链路管道关系实体”表中的数据
     *
     * @throws ServiceException 异常
     */
    public void clearEdgeAndLinkRelation(String tableName) throws ServiceException {
        handleWithException(() -> {
            getMapper().clearEdgeAndLinkRelation(tableName);
        });
    }

    /**
     * 获取表的Mapper类
     *
     * @return 表的Mapper类
     */
    @Override
    protected UniTopoEdgeAndLinkRelationMapper getMapper() {
        // Narrows the inherited lookup to this table's mapper type, so callers reach its
        // table-specific methods without a cast.
        return super.getMapper(UniTopoEdgeAndLinkRelationMapper.class);
    }
}
