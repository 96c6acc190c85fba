/*
 * Data access for root object records. Batch inserts and id-based deletes go through the base
 * class's batchOper, while queries and table clearing run single mapper calls through
 * handleWithException. queryAllRootResId passes an empty condition to queryObject and reduces the
 * returned rows to a set of resource ids.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoDataSyncAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoInvRootObjMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvRootLeafQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseResPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRootObjPO;

import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Root操作数据库dao
 */
@Component
public class UniTopoInvRootObjDao extends UniTopoDataSyncAbstractDao<UniTopoInvRootObjPO> {

    @Transactional(rollbackFor = Exception.class)
    public void batchInsert(Boolean isTempTable, List<UniTopoInvRootObjPO> pos) throws ServiceException {
        super.batchOper(pos, dbItems -> getMapper().batchInsert(isTempTable, dbItems));
    }

    public List<UniTopoInvRootObjPO> queryObject(Boolean isTempTable,
        TopoInvRootLeafQueryCondition condition) throws ServiceException {
        return handleWithException(() -> getMapper().queryObject(isTempTable, condition));
    }

    public Set<String> queryAllRootResId(Boolean isTempTable) throws ServiceException {
        // The condition is left unfilled, so this method sets no filter; the rows the mapper
        // returns are reduced with BaseResPO.buildIDSet.
        List<UniTopoInvRootObjPO> uniTopoInvRootObjPOS = queryObject(isTempTable, new TopoInvRootLeafQueryCondition());
        return BaseResPO.buildIDSet(uniTopoInvRootObjPOS);
    }

    @Transactional(rollbackFor = Exception.class)
    public void deleteByResIds(Boolean isTempTable, List<String> resIds) throws ServiceException {
        // A null or empty id list returns before any database work. This check uses the
        // commons-collections CollectionUtils rather than the collections4 one imported by the
        // other DAOs.
        if (CollectionUtils.isEmpty(resIds)){
            return;
        }
        // Unlike the single-call deletes in the other DAOs, the ids go through batchOper as the
        // inserts do, and the callback deletes the ids it receives.
        super.batchOper(resIds, dbItems -> getMapper().deleteByResIds(isTempTable, dbItems));
    }

    /**
     * Package-private, so only code in this package can clear the root table.
     */
    void clearObj(Boolean isTempTable) throws ServiceException {
        handleWithException(() -> {
            getMapper().clearObj(isTempTable);
        });
    }

    /**
     * Supplies the root object mapper to the base class, and the methods here call it directly.
     */
    @Override
    protected UniTopoInvRootObjMapper getMapper() {
        return super.getMapper(UniTopoInvRootObjMapper.class);
    }
}
