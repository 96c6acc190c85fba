/*
 * Base for the data access classes. It gives subclasses MyBatis mappers bound to the "unitopodb"
 * database, and a wrapper that runs one database call and turns its failures into the service's
 * own exceptions.
 */
package com.huawei.sdno.unitoposervice.dao.daos;

import com.huawei.bsp.mybatis.session.MapperManager;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.log.ExceptionStackLogger;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.DBConnException;
import com.huawei.sdno.unitoposervice.exception.DBOperException;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataAccessException;

/**
 * dao Abstract
 */
public class AbstractDao {
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractDao.class);

    /**
     * Spring injects this under the bean name "mapperManager". An instance created outside Spring
     * leaves it null, and then getMapper fails.
     */
    @Autowired
    @Qualifier("mapperManager")
    private MapperManager mapperMgr;

    /**
     * get mapper.
     *
     * @param clazz mapper class.
     * @param <T>   mapper type.
     * @return mapper.
     */
    protected <T> T getMapper(Class<T> clazz) {
        return mapperMgr.getMapper(clazz, "unitopodb");
    }

    <V> V handleWithException(ExecuteFunction<V> exec) throws ServiceException {
        // SQLException becomes DBOperException with DB_OPER_FAIL, and Spring's unchecked
        // DataAccessException becomes DBConnException with DB_CONN_FAIL. Only the call stack is
        // logged; the original exception is not attached to the new one. Other runtime exceptions
        // pass through unchanged.
        try {
            return exec.execute();
        } catch (SQLException ex) {
            LOGGER.warn("DB operation failed: {}", ExceptionStackLogger.getCallStack(ex));
            throw new DBOperException(ExceptionErrorCode.DB_OPER_FAIL, "db operation failed.");
        } catch (DataAccessException ex) {
            LOGGER.error("Date access exception: {}", ExceptionStackLogger.getCallStack(ex));
            throw new DBConnException(ExceptionErrorCode.DB_CONN_FAIL, "db connect failed.");
        }
    }
}
