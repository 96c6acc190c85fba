package com.huawei.sdno.unitoposervice.dao.daos;

import java.sql.SQLException;

import org.springframework.dao.DataAccessException;

/**
 * functional interface
 *
 * @param <T> data type
 */
@FunctionalInterface
public interface ExecuteFunction<T> {
    /**
     * execute
     *
     * @return type T
     * @throws SQLException        db operation exception
     * @throws DataAccessException data access exception
     */
    T execute() throws SQLException, DataAccessException;
}
