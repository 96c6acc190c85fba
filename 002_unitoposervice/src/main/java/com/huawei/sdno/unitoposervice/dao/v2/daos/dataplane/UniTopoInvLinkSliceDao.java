/*
 * Data access for link slice records, built like the other dataplane DAOs. Writes go through the
 * base class's insertOrUpdate and batchOper with mapper callbacks, while reads and deletes run
 * single mapper calls through handleWithException. The isTempTable flag on every method is passed
 * to the mapper to choose between the temporary and the regular table. The id-list overload of
 * getLinkSlices builds a condition and delegates to the condition overload.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.DaoMethod;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoDataSyncAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoDataSyncMapper;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoInvLinkSliceMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLinkSliceQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkSlicePO;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * link切片资源操作数据库dao
 */
@Component
public class UniTopoInvLinkSliceDao extends UniTopoDataSyncAbstractDao<UniTopoInvLinkSlicePO> {
    /**
     * 插入或更新
     *
     * @param isTempTable 是否临时表
     * @param pos ObjectPO集合
     */
    @Transactional(rollbackFor = Exception.class)
    public void insertOrUpdate(Boolean isTempTable, List<UniTopoInvLinkSlicePO> pos) throws ServiceException {
        // A null or empty list returns before the mapper is fetched, so no empty write reaches the
        // base class. batchInsert below has no such check.
        if (CollectionUtils.isEmpty(pos)){
            return;
        }
        UniTopoInvLinkSliceMapper mapper = super.getMapper(UniTopoInvLinkSliceMapper.class);
        super.insertOrUpdate(pos, dbItems -> mapper.insertOrUpdate(isTempTable, dbItems));
    }

    /**
     * 批量插入
     *
     * @param isTempTable 是否临时表
     * @param pos ObjectPO集合
     */
    @Transactional(rollbackFor = Exception.class)
    public void batchInsert(Boolean isTempTable, List<UniTopoInvLinkSlicePO> pos) throws ServiceException {
        UniTopoInvLinkSliceMapper mapper = super.getMapper(UniTopoInvLinkSliceMapper.class);
        // The list is passed to batchOper unchecked, and the callback inserts the items it
        // receives.
        super.batchOper(pos, dbItems -> mapper.batchInsert(isTempTable, dbItems));
    }

    /**
     * 根据resIds获取link切片
     *
     * @param isTempTable 是否临时表
     * @param resIds 资源对象Id集合
     * @return {@link List<UniTopoInvLinkSlicePO>}
     * @throws ServiceException 异常
     */
    public List<UniTopoInvLinkSlicePO> getLinkSlices(Boolean isTempTable, List<String> resIds)
            throws ServiceException {
        // A null or empty id list returns Collections.emptyList(), which is immutable, so callers
        // must not add to the result.
        if (CollectionUtils.isEmpty(resIds)){
            return Collections.emptyList();
        }
        // The ids go into the condition's constructor, and the condition overload below runs the
        // query.
        TopoInvLinkSliceQueryCondition condition = new TopoInvLinkSliceQueryCondition(resIds);
        return getLinkSlices(isTempTable, condition);
    }

    /**
     * 获取Link切片资源对象
     *
     * @param isTempTable 是否临时表
     * @param condition 查询条件
     * @return {@link List<UniTopoInvLinkSlicePO>}
     * @throws ServiceException 异常
     */
    @DaoMethod
    public List<UniTopoInvLinkSlicePO> getLinkSlices(Boolean isTempTable, TopoInvLinkSliceQueryCondition condition)
            throws ServiceException {
        UniTopoInvLinkSliceMapper mapper = super.getMapper(UniTopoInvLinkSliceMapper.class);
        // One mapper query inside handleWithException; its list is returned as is.
        return handleWithException(() -> mapper.getLinkSlices(isTempTable, condition));
    }

    /**
     * 根据resIds删除资源对象
     *
     * @param isTempTable 是否临时表
     * @param resIds 资源对象Id集合
     * @throws ServiceException 异常
     */
    @DaoMethod
    public void deleteByResIds(Boolean isTempTable, List<String> resIds) throws ServiceException {
        UniTopoInvLinkSliceMapper mapper = super.getMapper(UniTopoInvLinkSliceMapper.class);
        // Deletes by id in a single mapper call rather than through batchOper.
        handleWithException(() -> {
            mapper.deleteByResIds(isTempTable, resIds);
        });
    }

    /**
     * 清除link切片表数据
     *
     * @param isTempTable 是否临时表
     * @throws ServiceException 异常
     */
    @DaoMethod
    public void clearInvLinkSlice(Boolean isTempTable) throws ServiceException {
        UniTopoInvLinkSliceMapper mapper = super.getMapper(UniTopoInvLinkSliceMapper.class);
        // Removes the slice rows of the chosen table with one mapper call.
        handleWithException(() -> {
            mapper.clearInvLinkSlice(isTempTable);
        });
    }

    /**
     * Supplies the slice mapper to the base class, typed as UniTopoDataSyncMapper.
     */
    @Override
    protected UniTopoDataSyncMapper getMapper() {
        return super.getMapper(UniTopoInvLinkSliceMapper.class);
    }
}
