/*
 * Base for DAOs that maps database failures to service exceptions. SQLException becomes
 * DBOperException with DB_OPER_FAIL, and DataAccessException becomes DBConnException with
 * DB_CONN_FAIL. handleWithException applies this mapping to a single call. insertOrUpdate and
 * batchOper split a list into chunks and pass the chunks in order to an InsertOrUpdateBatchAction.
 * insertOrUpdate uses chunks of 10 and retries a chunk on UncategorizedSQLException; batchOper
 * takes a caller-given chunk size, 1000 by default, and does not retry.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.base;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.netmatrix.unicbb.util.log.ExceptionStackLogger;
import com.huawei.sdno.unitoposervice.dao.daos.AbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.function.ExecuteOperFunction;
import com.huawei.sdno.unitoposervice.dao.v2.daos.function.ExecuteQueryFunction;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.DBConnException;
import com.huawei.sdno.unitoposervice.exception.DBOperException;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.UncategorizedSQLException;

/**
 * DAO层基类，常用方法封装
 *
 */
public class UniTopoAbstractDao<T> extends AbstractDao {
    /**
     * 每次执行插入操作的数据量，默认1000条
     */
    public static final int NUM_PER_DB_INSERT_OPERATION = 1000;
    public static final int NUM_PER_DB_QUERY_OPERATION = 1000;

    private static final Logger LOGGER = LoggerFactory.getLogger(UniTopoAbstractDao.class);

    /**
     * Chunk size that insertOrUpdate passes to ListUtil.splitList; retries apply to one such chunk
     * at a time.
     */
    private static final int NUM_PER_DB_MERGE_OPERATION = 10;
    /**
     * Counts every attempt on a chunk, including the first.
     */
    private static final int RETRY_TIMES = 10;

    /**
     * 为集合分组
     *
     * @param sets 分组的集合
     * @return List<Set < T>>
     */
    public static <T> List<Set<T>> splitSet(Set<T> sets) {
        // Uses the insert batch size of 1000 as the group size.
        return ListUtil.splitSet(sets, NUM_PER_DB_INSERT_OPERATION);
    }

    /**
     * 返回DBOperException异常
     *
     * @param exception SQLException
     * @return 格式化后的异常类
     * @throws DBOperException DBOperException
     */
    private static DBOperException newDBOperException(SQLException exception) throws DBOperException {
        // The exception is returned rather than thrown so callers can write throw
        // newDBOperException(ex), which ends the branch for the compiler.
        LOGGER.warn("DB operation failed: {}", ExceptionStackLogger.getCallStack(exception));
        return new DBOperException(ExceptionErrorCode.DB_OPER_FAIL, "db operation failed.");
    }

    /**
     * 返回DBConnException异常
     *
     * @param exception DataAccessException
     * @return 格式化后的异常类
     * @throws DBConnException DBConnException
     */
    private static DBConnException newDBConnException(DataAccessException exception) throws DBConnException {
        // Same returned-not-thrown pattern as newDBOperException, but logged at error level with
        // the full exception.
        LOGGER.error("Date access exception:", exception);
        return new DBConnException(ExceptionErrorCode.DB_CONN_FAIL, "db connect failed.");
    }

    /**
     * Runs a value-returning database call and returns its result. The exception is logged here
     * and again inside the helper before the mapped exception is thrown.
     */
    protected <V> V handleWithException(ExecuteQueryFunction<V> exec) throws ServiceException {
        try {
            return exec.execute();
        } catch (SQLException ex) {
            LOGGER.error("", ex);
            throw newDBOperException(ex);
        } catch (DataAccessException ex) {
            LOGGER.error("", ex);
            throw newDBConnException(ex);
        }
    }

    /**
     * Void counterpart of the method above, with the same mapping and the same double logging.
     */
    protected void handleWithException(ExecuteOperFunction exec) throws ServiceException {
        try {
            exec.execute();
        } catch (SQLException ex) {
            LOGGER.error("", ex);
            throw newDBOperException(ex);
        } catch (DataAccessException ex) {
            LOGGER.error("", ex);
            throw newDBConnException(ex);
        }
    }

    /**
     * 更新或插入数据库表项
     *
     * @param data   List<T>
     * @param action InsertOrUpdateBatchAction
     * @throws ServiceException 业务异常
     */
    protected void insertOrUpdate(List<T> data, InsertOrUpdateBatchAction<T> action) throws ServiceException {
        // A null or empty list returns at once, without ever calling the action.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        List<List<T>> lists = ListUtil.splitList(data, NUM_PER_DB_MERGE_OPERATION);
        for (List<T> list : lists) {
            // 发生UncategorizedSQLException时，最多尝试RETRY_TIMES次
            for (int i = 0; i++ < RETRY_TIMES;) {
                try {
                    // The break after a successful call ends the retry loop, so the next chunk
                    // starts.
                    action.dbAction(list);
                    break;
                } catch (SQLException ex) {
                    LOGGER.error("", ex);
                    // A plain SQLException fails immediately with no retry.
                    throw newDBOperException(ex);
                } catch (UncategorizedSQLException ex) {
                    LOGGER.error("retry time: {}, ", i, ex);
                    // The loop test i++ < RETRY_TIMES raises i before the body runs, so i is 1 to
                    // 10 inside. Failures 1 to 9 fall through and the same chunk runs again. On
                    // the 10th UncategorizedSQLException, i equals 10 and DBConnException is
                    // thrown.
                    if (i == RETRY_TIMES) {
                        throw newDBConnException(ex);
                    }
                } catch (DataAccessException ex) {
                    LOGGER.error("", ex);
                    throw newDBConnException(ex);
                }
            }

        }
    }

    /**
     * 批量处理数据库
     *
     * @param data   List<K>
     * @param action InsertOrUpdateBatchAction
     * @throws ServiceException 业务异常
     */
    protected <K> void batchOper(List<K> data, InsertOrUpdateBatchAction<K> action) throws ServiceException {
        // Applies the default chunk size of 1000.
        batchOper(data, action, NUM_PER_DB_INSERT_OPERATION);
    }

    /**
     * 批量处理数据库
     *
     * @param data   List<K>
     * @param action InsertOrUpdateBatchAction
     * @param size   组大小
     * @throws ServiceException 业务异常
     */
    protected <K> void batchOper(List<K> data, InsertOrUpdateBatchAction<K> action, int size) throws ServiceException {
        // A null or empty list does nothing.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        // size is the chunk length handed to ListUtil.splitList.
        List<List<K>> lists = ListUtil.splitList(data, size);
        for (List<K> list : lists) {
            // The first failing chunk throws out of the loop, so the chunks after it are never
            // passed to the action.
            try {
                action.dbAction(list);
            } catch (SQLException ex) {
                throw newDBOperException(ex);
            } catch (DataAccessException ex) {
                throw newDBConnException(ex);
            }
        }
    }
}
