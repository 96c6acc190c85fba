/*
 * Single-method contract for a database action that returns nothing and may throw SQLException or
 * DataAccessException.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.function;

import java.sql.SQLException;

import org.springframework.dao.DataAccessException;

@FunctionalInterface
public interface ExecuteOperFunction {

    void execute() throws SQLException, DataAccessException;

}
