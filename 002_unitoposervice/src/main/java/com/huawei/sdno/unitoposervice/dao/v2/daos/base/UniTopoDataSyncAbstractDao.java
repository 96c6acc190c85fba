/*
 * Copies rows from a source table to a sink table page by page through a mapper the subclass
 * supplies. Database failures are mapped by handleWithException.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.base;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoDataSyncMapper;

/**
 * 东西向同步接口DAO层基类，搬迁数据常用方法封装
 *
 */
public abstract class UniTopoDataSyncAbstractDao<T> extends UniTopoAbstractDao<T> {
    private static final long PAGE_LIMIT = 100000L;

    protected abstract UniTopoDataSyncMapper getMapper();

    public int copyValue(String srcTableName, String snkTableName, long startIndex,
        long pageSize) throws ServiceException {
        return handleWithException(() -> getMapper().copyValue(srcTableName, snkTableName, startIndex, pageSize));
    }

    public void copyAllValue(String srcTableName, String snkTableName) throws ServiceException {
        long pageNum = 0;
        // Seeded with PAGE_LIMIT only so the loop body runs at least once.
        long result = PAGE_LIMIT;
        // Stops at the first page whose returned count is 0 or less. Offsets advance 0, 100000,
        // 200000 and so on.
        while (result > 0) {
            result = copyValue(srcTableName, snkTableName, pageNum * PAGE_LIMIT, PAGE_LIMIT);
            ++pageNum;
        }
    }
}
