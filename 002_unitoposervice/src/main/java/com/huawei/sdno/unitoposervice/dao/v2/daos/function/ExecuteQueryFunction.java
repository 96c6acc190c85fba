/*
 * Same contract as the void action, except that the lambda returns a result of type T.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.function;

import java.sql.SQLException;

import org.springframework.dao.DataAccessException;

@FunctionalInterface
public interface ExecuteQueryFunction<T> {

    T execute() throws SQLException, DataAccessException;

}
