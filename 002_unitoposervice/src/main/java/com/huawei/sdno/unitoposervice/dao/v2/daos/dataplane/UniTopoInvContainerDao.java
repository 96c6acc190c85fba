/*
 * Reads and writes inventory container rows in either the temp or the work table, chosen on each
 * call by the isTempTable flag passed through to UniTopoInvContainerMapper. Each method fetches
 * the mapper from the base class and hands the work to batchOper, insertOrUpdate or
 * handleWithException there. The write methods run in a transaction that rolls back on any
 * exception. The lookup helpers build a TopoInvContainerQueryCondition and reuse getContainers.
 * The whole-table clear is package-private, so only same-package code such as the base DAO's clear
 * can call it.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoDataSyncAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoInvContainerMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvContainerQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 拓扑模型容器dao.
 */
@Component
public class UniTopoInvContainerDao extends UniTopoDataSyncAbstractDao<UniTopoInvContainerPO> {

    /**
     * rollbackFor = Exception.class widens Spring's default, which rolls back only on unchecked
     * exceptions, so a checked ServiceException also undoes rows already written in this call.
     */
    @Transactional(rollbackFor = Exception.class)
    public void batchInsert(Boolean isTempTable, List<UniTopoInvContainerPO> pos) throws ServiceException {
        UniTopoInvContainerMapper mapper = super.getMapper(UniTopoInvContainerMapper.class);
        super.batchOper(pos, dbItems -> mapper.batchInsert(isTempTable, dbItems));
    }

    @Transactional(rollbackFor = Exception.class)
    public void insertOrUpdate(Boolean isTempTable, List<UniTopoInvContainerPO> pos) throws ServiceException {
        UniTopoInvContainerMapper mapper = super.getMapper(UniTopoInvContainerMapper.class);
        super.insertOrUpdate(pos, dbItems -> mapper.insertOrUpdate(isTempTable, dbItems));
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateAttribute(Boolean isTempTable, List<UniTopoInvContainerPO> pos) throws ServiceException {
        UniTopoInvContainerMapper mapper = super.getMapper(UniTopoInvContainerMapper.class);
        super.batchOper(pos, dbItems -> mapper.updateAttribute(isTempTable, dbItems));
    }

    public List<UniTopoInvContainerPO> getContainers(Boolean isTempTable, TopoInvContainerQueryCondition condition)
            throws ServiceException {
        UniTopoInvContainerMapper mapper = super.getMapper(UniTopoInvContainerMapper.class);
        return handleWithException(() -> mapper.getContainers(isTempTable, condition));
    }

    /**
     * 根据resIds查找容器.
     */
    public List<UniTopoInvContainerPO> getContainersByResIds(Boolean isTempTable, List<String> resIds)
            throws ServiceException {
        // A null or empty list returns a new empty list without a database query.
        if (CollectionUtils.isEmpty(resIds)) {
            return Lists.newArrayList();
        }
        TopoInvContainerQueryCondition condition = new TopoInvContainerQueryCondition();
        condition.setResIds(resIds);
        return getContainers(isTempTable, condition);
    }

    /**
     * 查询元素是否存在.
     */
    public UniTopoInvContainerPO queryContainersByResId(Boolean isTempTable, String resId) throws ServiceException {
        // Looks up a single id through the list query. For resId "c1" the condition carries
        // ["c1"]. No match throws, and if several rows come back only the first is returned.
        List<UniTopoInvContainerPO> uniTopoInvContainerPOList = getContainersByResIds(isTempTable, Arrays.asList(
                resId));
        if (CollectionUtils.isEmpty(uniTopoInvContainerPOList)) {
            throw new ServiceException("Node not exsit, resId:" + resId);
        }
        return uniTopoInvContainerPOList.get(0);
    }

    /**
     * Counts with the same condition type as getContainers, using the mapper's countContainers
     * query instead of fetching rows.
     */
    public long countViewNodes(boolean isTempTable, TopoInvContainerQueryCondition condition) throws ServiceException {
        UniTopoInvContainerMapper mapper = super.getMapper(UniTopoInvContainerMapper.class);
        return handleWithException(() -> mapper.countContainers(isTempTable, condition));
    }

    /**
     * 清空容器.
     *
     * @param resIds the list of res id
     */
    public void clearInvContainer(Boolean isTempTable, List<String> resIds) throws ServiceException {
        // Runs the same mapper delete as deleteByResIds; only the way the mapper is fetched
        // differs (by class here, through the getMapper override there).
        UniTopoInvContainerMapper mapper = super.getMapper(UniTopoInvContainerMapper.class);
        handleWithException(() -> {
            mapper.deleteByResIds(isTempTable, resIds);
        });
    }

    /**
     * Empties the whole temp or work container table; no id filter is passed.
     */
    void clearInvContainer(Boolean isTempTable) throws ServiceException {
        UniTopoInvContainerMapper mapper = super.getMapper(UniTopoInvContainerMapper.class);
        handleWithException(() -> {
            mapper.clearInvContainer(isTempTable);
        });
    }

    /**
     * 根据resIds删除数据.
     */
    public void deleteByResIds(Boolean isTempTable, List<String> resIds) throws ServiceException {
        handleWithException(() -> {
            getMapper().deleteByResIds(isTempTable, resIds);
        });
    }

    /**
     * Overrides the base class hook with a narrowed return type, so deleteByResIds can call
     * container mapper methods without a cast.
     */
    @Override
    protected UniTopoInvContainerMapper getMapper() {
        return super.getMapper(UniTopoInvContainerMapper.class);
    }
}
