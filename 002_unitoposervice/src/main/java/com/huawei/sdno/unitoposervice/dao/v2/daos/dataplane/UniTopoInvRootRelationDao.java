/*
 * Reads and writes the inventory root relation records, and every method passes its isTempTable
 * flag straight to UniTopoInvRootRelationMapper to pick the table it works on. Inserts go through
 * the inherited batchOper, and all other calls are wrapped by handleWithException.
 * queryRelationsByChildIds builds a condition and then reuses queryRelations. Null or empty input
 * lists return at once, with no mapper call.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.DaoMethod;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoDataSyncAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoInvRootRelationMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class UniTopoInvRootRelationDao extends UniTopoDataSyncAbstractDao<UniTopoInvRelationPO> {

    /**
     * rollbackFor = Exception.class makes a checked ServiceException roll back too, so rows
     * already written by earlier batches of the same call are undone.
     */
    @Transactional(rollbackFor = Exception.class)
    public void batchInsert(Boolean isTempTable, List<UniTopoInvRelationPO> pos) throws ServiceException {
        super.batchOper(pos, dbItems -> getMapper().batchInsert(isTempTable, dbItems));
    }

    public List<UniTopoInvRelationPO> queryRelations(Boolean isTempTable, TopoInvRelationQueryCondition condition)
            throws ServiceException {
        return handleWithException(() -> getMapper().queryRelations(isTempTable, condition));
    }

    public List<UniTopoInvRelationPO> queryRelationsByChildIds(Boolean isTempTable, List<String> childIds)
            throws ServiceException {
        // Null or empty childIds return a new mutable list without a query, so the mapper never
        // receives an empty id filter.
        if (CollectionUtils.isEmpty(childIds)) {
            return Lists.newArrayList();
        }

        // Only the child id filter is set, and every other field of the condition keeps its
        // default.
        TopoInvRelationQueryCondition rootRelationCondition = new TopoInvRelationQueryCondition();
        rootRelationCondition.setChildResIds(childIds);

        return queryRelations(isTempTable, rootRelationCondition);
    }

    public void delete(Boolean isTempTable, List<UniTopoInvRelationPO> list) throws ServiceException {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        handleWithException(() -> {
            getMapper().delete(isTempTable, list);
        });
    }

    @DaoMethod
    public void clearInvRelation(Boolean isTempTable) throws ServiceException {
        handleWithException(() -> {
            getMapper().clearInvRelation(isTempTable);
        });
    }

    /**
     * The narrowed return type lets the methods above call this mapper's own statements without
     * casts.
     */
    @Override
    protected UniTopoInvRootRelationMapper getMapper() {
        return super.getMapper(UniTopoInvRootRelationMapper.class);
    }
}
