/*
 * Shared save path for inventory data. Each subclass implements insertOrUpdate(List) by naming its
 * ResourceMapper type, and the helpers split the list into batches and send each batch through
 * that mapper's insertOrUpdate. The batch size defaults to 500.
 */
package com.huawei.sdno.unitoposervice.dao.daos;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.exception.util.ExceptionUtil;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.sdno.unitoposervice.dao.mapper.ResourceMapper;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * abstract dao
 *
 * @param <T> inventory type
 */
public abstract class AbstractInventoryDao<T> extends AbstractDao {
    /**
     * Default batch size for insertOrUpdate; subclasses can also read it.
     */
    protected static final int NUM_PER_DB_OPERATION = 500;

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractInventoryDao.class);

    /**
     * Save collection resource data
     *
     * @param items collection data
     * @throws ServiceException db operation exception
     */
    public abstract void insertOrUpdate(List<T> items) throws ServiceException;

    void insertOrUpdate(List<T> data, Class<? extends ResourceMapper> clazz) throws ServiceException {
        insertOrUpdate(data, clazz, NUM_PER_DB_OPERATION);
    }

    /**
     * An SQLException here is logged and rethrown as a ServiceException, so the caller sees the
     * failure.
     */
    void insertOrUpdate(List<T> data, Class<? extends ResourceMapper> clazz, int batchNum)
            throws ServiceException {
        try {
            // Null or empty input returns before any mapper is fetched, so no database call is
            // made.
            if (CollectionUtils.isEmpty(data)) {
                return;
            }
            // Each sublist from ListUtil.splitList goes to its own mapper call, in order. A
            // failure ends the loop, so later batches are not sent.
            List<List<T>> lists = ListUtil.splitList(data, batchNum);
            ResourceMapper mapper = getMapper(clazz);
            for (List<T> list : lists) {
                mapper.insertOrUpdate(list);
            }
        } catch (SQLException e) {
            LOGGER.warn("insert {} failed. Exception stack is {}", clazz.getSimpleName(), ExceptionUtil.getCallStack(e));
            throw new ServiceException("insert " + clazz.getSimpleName() + " failed", e);
        }
    }
}
