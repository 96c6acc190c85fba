/*
 * Reads, writes and deletes topology edge rows in an edge table whose name each caller passes in.
 * Write methods fill in a random UUID for any edge that lacks one. They then hand the list,
 * together with a mapper callback, to the base class's insertOrUpdate or batchOper. Read and
 * delete methods wrap a single mapper call in handleWithException. The class keeps no state and
 * fetches the mapper on each call; the two-argument deleteEdges is built from two calls to the
 * three-argument one inside a transaction.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.uuid.UUIDUtils;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.DaoMethod;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoDataSyncAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoNodeEdgeMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.PagesCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TableCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoCrossLevelEdgeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoIncrementEdgeQueryCondition;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 视图层数据访问入口类
 *
 */
@Component
public class UniTopoNodeEdgeDao extends UniTopoDataSyncAbstractDao<UniTopoEdgePO> {
    /**
     * IDs are filled in before deduplication, so every edge handed on carries a UUID. distinct
     * then drops elements that are equal under the PO's equals, keeping the first occurrence. The
     * caller's objects are changed in place.
     */
    public void insertOrUpdate(String topoEdgeTableName, List<UniTopoEdgePO> uniTopoEdgePOList) throws ServiceException {
        UniTopoNodeEdgeMapper mapper = getMapper();
        uniTopoEdgePOList.stream().filter(po -> StringUtils.isEmpty(po.getUuid()))
                .forEach(po -> po.setUuid(UUIDUtils.createUuid()));
        // The lambda receives whichever items the base class passes it and writes them to the
        // named table through the mapper's insertOrUpdate.
        super.insertOrUpdate(uniTopoEdgePOList.stream().distinct().collect(Collectors.toList()),
                (List<UniTopoEdgePO> dbItems) -> mapper.insertOrUpdate(topoEdgeTableName, dbItems));
    }

    /**
     * Unlike insertOrUpdate, no distinct step is applied, so duplicate edges in the list all reach
     * mapper.batchInsert.
     */
    public void batchInsert(String topoEdgeTableName, List<UniTopoEdgePO> uniTopoEdgePOList) throws ServiceException {
        UniTopoNodeEdgeMapper mapper = getMapper();
        uniTopoEdgePOList.stream().filter(po -> StringUtils.isEmpty(po.getUuid()))
                .forEach(po -> po.setUuid(UUIDUtils.createUuid()));
        super.batchOper(uniTopoEdgePOList, (List<UniTopoEdgePO> dbItems) -> mapper.batchInsert(topoEdgeTableName, dbItems));
    }

    public void updateStatus(String topoEdgeTableName, List<UniTopoEdgePO> uniTopoEdgePOList) throws ServiceException {
        UniTopoNodeEdgeMapper mapper = getMapper();
        // Sorts the caller's list in place by UUID, so the updates always reach the mapper in a
        // fixed order. An edge with a null UUID makes the comparator throw NullPointerException.
        uniTopoEdgePOList.sort(Comparator.comparing(UniTopoEdgePO::getUuid));
        super.batchOper(uniTopoEdgePOList, (List<UniTopoEdgePO> dbItems) -> mapper.updateStatus(topoEdgeTableName, dbItems));
    }

    @DaoMethod
    public List<UniTopoEdgePO> queryEdges(TableCondition tableCondition, TopoEdgeQueryCondition condition) throws ServiceException {
        return handleWithException(() -> getMapper().queryEdges(tableCondition, condition));
    }

    @DaoMethod
    public List<UniTopoEdgePO> querySimpleEdges(TableCondition tableCondition, PagesCondition condition) throws ServiceException {
        return handleWithException(() -> getMapper().querySimpleEdges(tableCondition, condition));
    }

    @DaoMethod
    public List<String> queryConnectedEdge(String topoEdgeTableName, List<String> nodeIds) throws ServiceException {
        return handleWithException(() -> getMapper().queryConnectedEdge(topoEdgeTableName, nodeIds));
    }

    /**
     * Returns null when no edge matches the key. When several match, it uses whichever row the
     * mapper query returns first.
     */
    public String queryEdgeIdByKey(String topoEdgeTableName, TopoEdgeQueryCondition condition) throws ServiceException {
        return handleWithException(() -> {
            List<String> uuids = getMapper().queryEdgeIdByKey(topoEdgeTableName, condition);
            if (CollectionUtils.isEmpty(uuids)) {
                return null;
            }
            return uuids.get(0);
        });
    }

    @DaoMethod
    public List<UniTopoEdgePO> queryIncrementEdge(String topoEdgeTableName, String topoNodeRelationTableName,
                                                        TopoIncrementEdgeQueryCondition condition) throws ServiceException {
        return handleWithException(() -> getMapper().queryIncrementEdge(topoEdgeTableName,
                topoNodeRelationTableName, condition));
    }

    @DaoMethod
    public List<UniTopoEdgePO> queryIncrementEdgeWithExpandAttr(String topoEdgeTableName, String topoNodeRelationTableName,
                                                                TopoIncrementEdgeQueryCondition condition) throws ServiceException {
        return handleWithException(() -> getMapper().queryIncrementEdge(topoEdgeTableName,
                topoNodeRelationTableName, condition));
    }

    @DaoMethod
    public List<UniTopoEdgePO> queryEdgeBetweenTwoSet(String topoEdgeTableName, TopoCrossLevelEdgeQueryCondition condition) throws ServiceException {
        // If either node set is empty, no edge can join the two sets, so the mapper is skipped and
        // an immutable empty list is returned. A null condition fails here with
        // NullPointerException.
        if (CollectionUtils.isEmpty(condition.getHighLevelNodes()) || CollectionUtils.isEmpty(condition.getLowLevelNodes())) {
            return Collections.emptyList();
        }
        return handleWithException(() -> getMapper().queryEdgeBetweenTwoSet(topoEdgeTableName, condition));
    }

    public long countEdges(String topoEdgeTableName, TopoEdgeQueryCondition condition) throws ServiceException {
        return handleWithException(() -> getMapper().countEdges(topoEdgeTableName, condition));
    }

    /**
     * Passing null for one of the two ID lists is how the two-argument overload limits the delete
     * to the other side.
     */
    public void deleteEdges(String topoEdgeTableName, List<String> sourceNodeIDs, List<String> sinkNodeIDs) throws ServiceException {
        handleWithException(() -> {
            getMapper().deleteEdges(topoEdgeTableName, sourceNodeIDs, sinkNodeIDs);
        });
    }

    /**
     * Deletes every edge that touches the given nodes: first those whose source is in the list,
     * then those whose sink is. When the method is called through the Spring proxy, the rollback
     * rule undoes the first delete if the second throws any exception.
     */
    @Transactional(rollbackFor = Exception.class)
    public void deleteEdges(String topoEdgeTableName, List<String> nodeIdList) throws ServiceException {
        deleteEdges(topoEdgeTableName, nodeIdList, null);
        deleteEdges(topoEdgeTableName, null, nodeIdList);
    }

    public void deleteInvalidEdges(String topoEdgeTableName, String topoEdgeAndLinkRelationTableName, List<String> edgesIds)
            throws ServiceException {
        // A null or empty ID list returns without calling the mapper.
        if (CollectionUtils.isEmpty(edgesIds)) {
            return;
        }
        handleWithException(() -> {
            getMapper().deleteInvalidEdges(topoEdgeTableName, topoEdgeAndLinkRelationTableName, edgesIds);
        });
    }


    public void deleteEdgesByIds(String topoEdgeTableName, Collection<String> edgesIds) throws ServiceException {
        handleWithException(() -> {
            getMapper().deleteEdgesByIds(topoEdgeTableName, edgesIds);
        });
    }

    public void clearEdges(String topoEdgeTableName) throws ServiceException {
        handleWithException(() -> {
            getMapper().clearEdges(topoEdgeTableName);
        });
    }

    /**
     * Narrows the inherited mapper getter to the edge mapper type, so each method can call the
     * edge queries directly.
     */
    @Override
    protected UniTopoNodeEdgeMapper getMapper() {
        return super.getMapper(UniTopoNodeEdgeMapper.class);
    }
}
