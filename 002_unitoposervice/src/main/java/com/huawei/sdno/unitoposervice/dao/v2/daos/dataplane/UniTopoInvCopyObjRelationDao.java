/*
 * Stores the links between a master inventory object and its backup copies, in the temp or work
 * table chosen by isTempTable on each call. Queries go through a
 * TopoInvCopyObjRelationQueryCondition or a list of master ids. Writes go through the base class's
 * batchOper and insertOrUpdate. Unlike the container and cross-link DAOs, no method here carries a
 * transaction annotation. clear empties one whole table and is one step of the base DAO's full
 * clear.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoDataSyncAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoInvCopyObjRelationMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvCopyObjRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvCopyObjRelationPO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Component;

/**
 * UniTopoInvCopyObjRelationDao.
 */
@Component
public class UniTopoInvCopyObjRelationDao extends UniTopoDataSyncAbstractDao<UniTopoInvCopyObjRelationPO> {

    public void batchInsert(Boolean isTempTable, List<UniTopoInvCopyObjRelationPO> pos) throws ServiceException {
        UniTopoInvCopyObjRelationMapper mapper = super.getMapper(UniTopoInvCopyObjRelationMapper.class);
        super.batchOper(pos, dbItems -> mapper.batchInsert(isTempTable, dbItems));
    }

    public void insertOrUpdate(Boolean isTempTable, List<UniTopoInvCopyObjRelationPO> pos) throws ServiceException {
        UniTopoInvCopyObjRelationMapper mapper = super.getMapper(UniTopoInvCopyObjRelationMapper.class);
        super.insertOrUpdate(pos, dbItems -> mapper.insertOrUpdate(isTempTable, dbItems));
    }

    public List<UniTopoInvCopyObjRelationPO> query(Boolean isTempTable, TopoInvCopyObjRelationQueryCondition condition)
            throws ServiceException {
        return handleWithException(() -> super.getMapper(UniTopoInvCopyObjRelationMapper.class)
                .query(isTempTable, condition));
    }

    /**
     * queryBackIds.
     */
    public List<String> queryBackIds(Boolean isTempTable, String masterId) throws ServiceException {
        // Only the master id is set, so every relation row for that master is returned and reduced
        // to its backup object id. For master "m1" with rows to "b1" and "b2", the result is
        // ["b1","b2"].
        TopoInvCopyObjRelationQueryCondition condition = new TopoInvCopyObjRelationQueryCondition();
        condition.setMasterObjId(masterId);
        List<UniTopoInvCopyObjRelationPO> relationPOS = query(isTempTable, condition);
        if (CollectionUtils.isNotEmpty(relationPOS)) {
            return relationPOS.stream().map(UniTopoInvCopyObjRelationPO::getBackupObjId).collect(Collectors.toList());
        }
        // When there are no rows, the caller gets a new mutable empty list rather than null.
        return new ArrayList<>();
    }

    /**
     * count.
     */
    public long count(Boolean isTempTable) throws ServiceException {
        return handleWithException(() -> super.getMapper(UniTopoInvCopyObjRelationMapper.class)
                .count(isTempTable));
    }

    /**
     * clear.
     */
    public void clear(Boolean isTempTable) throws ServiceException {
        UniTopoInvCopyObjRelationMapper mapper = super.getMapper(UniTopoInvCopyObjRelationMapper.class);
        handleWithException(() -> {
            mapper.clear(isTempTable);
        });
    }

    /**
     * delateByMasterId.
     */
    public void delateByMasterId(Boolean isTempTable, List<String> masterIds) throws ServiceException {
        handleWithException(() -> {
            super.getMapper(UniTopoInvCopyObjRelationMapper.class).delateByMasterId(isTempTable, masterIds);
        });
    }

    /**
     * getBackUpIdsByMasterIds.
     */
    public List<String> getBackUpIdsByMasterIds(Boolean isTempTable, List<String> masterIds) throws ServiceException {
        // Null or empty master ids return an empty list without running the query.
        if (CollectionUtils.isEmpty(masterIds)) {
            return Lists.newArrayList();
        }
        return handleWithException(() -> super.getMapper(UniTopoInvCopyObjRelationMapper.class)
                .queryBackUpIdsByMasterIds(isTempTable, masterIds));
    }

    /**
     * Supplies the copy-relation mapper to the base class hook.
     */
    @Override
    protected UniTopoInvCopyObjRelationMapper getMapper() {
        return super.getMapper(UniTopoInvCopyObjRelationMapper.class);
    }
}
