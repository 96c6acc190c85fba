package com.huawei.sdno.unitoposervice.dao.v2.daos.base;

import java.sql.SQLException;
import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * batchInsert或batchUpdate方法注册时使用
 *
 */
public interface InsertOrUpdateBatchAction<T> {
    /**
     * 执行批量操作的行为
     * @param t 入参
     * @throws SQLException DB异常
     * @throws DataAccessException 数据访问异常
     */
    void dbAction(List<T> t) throws SQLException, DataAccessException;
}
