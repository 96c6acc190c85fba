/*
 * Reads metric rows for a set of resources from a table the caller names, returning the chosen
 * columns as one map per row. Resource ids are split into batches of 500, and each batch is
 * queried with the same table and column list. The results are joined in batch order. Database
 * errors become DBOperException or DBConnException.
 */
package com.huawei.sdno.unitoposervice.dao.daos;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.collector.listutil.ListSplitUtil;
import com.huawei.sdno.unitoposervice.dao.mapper.MetricDataMapper;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.DBConnException;
import com.huawei.sdno.unitoposervice.exception.DBOperException;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Component;

/**
 * metric data dao
 */
@Component
public class MetricDataDao extends AbstractDao {
    private static final Logger LOGGER = LoggerFactory.getLogger(MetricDataDao.class);
    /**
     * Batch size for the id list, declared here on its own and not taken from
     * AbstractInventoryDao.
     */
    private static final int NUM_PER_DB_OPERATION = 500;

    /**
     * get metric data of the given resources, queried in batches.
     *
     * @param columns    metric property.
     * @param resIds     resource ids.
     * @param tableName  table name
     * @return all metric data rows.
     * @throws ServiceException db exception
     */
    public List<Map<String, Object>> getData(String tableName, List<String> columns, List<String> resIds) throws ServiceException {
        // Null or empty ids return a new empty list without touching the database, so such a call
        // cannot fail on a connection error.
        if (CollectionUtils.isEmpty(resIds)) {
            return Lists.newArrayList();
        }

        List<List<String>> resIdBatchList = ListSplitUtil.splitList(resIds, NUM_PER_DB_OPERATION);

        try {
            MetricDataMapper metricDataMapper = getMapper(MetricDataMapper.class);
            List<Map<String, Object>> metricDataList = Lists.newArrayList();
            for (List<String> tempResId : resIdBatchList) {
                // Each batch's rows are appended to the result without any merging or
                // deduplication.
                metricDataList.addAll(metricDataMapper.getData(tableName, columns, tempResId));
            }
            // A query that matches nothing logs a warning and returns a fresh empty list, so
            // callers never get null from this method.
            if (!CollectionUtils.isEmpty(metricDataList)) {
                return metricDataList;
            }
            LOGGER.warn("Warning, cannot find {} data in {}.", columns, tableName);
            return Lists.newArrayList();
        } catch (SQLException ex) {
            LOGGER.error("Error, get metric data catch an exception.", ex);
            throw new DBOperException(ExceptionErrorCode.DB_OPER_FAIL, "get metric data failed.");
        } catch (DataAccessException ex) {
            LOGGER.error("Error, connect to database catch an exception: {}.", ex.getMessage());
            throw new DBConnException(ExceptionErrorCode.DB_CONN_FAIL, "db connect failed.");
        } finally {
            // Runs on every exit, including when an exception is thrown.
            resIdBatchList.clear();
        }
    }
}
