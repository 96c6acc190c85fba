/*
 * Wraps each method that the pointcut matches and that carries DaoMethod. Database failures thrown
 * inside the method are logged and rethrown as a DBConnException with
 * ExceptionErrorCode.DB_OPER_FAIL.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.base;

import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.DBConnException;

import java.sql.SQLException;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;

/**
 * DAO层方法切面，用于处理Mybatis操作数据库可能产生的异常
 *
 */
public class DaoMethodAspect {

    private static final Logger LOGGER = LoggerFactory.getLogger(DaoMethodAspect.class);

    /**
     * 环绕所有的DaoMethod,其中方法joinPoint用于运行实际的方法
     *
     * @param joinPoint 实际的方法入口点
     * @param daoMethod DaoMethod
     * @return 方法执行结果
     * @throws Throwable 捕获SQLException和DataAccessException
     */
    @Around(value = "actionPoint()  && @annotation(daoMethod)", argNames = "daoMethod")
    public Object daoMethodAround(ProceedingJoinPoint joinPoint, DaoMethod daoMethod) throws Throwable {
        try {
            // The wrapped method's own result is returned unchanged. Exceptions other than the two
            // types caught below pass through as thrown.
            return joinPoint.proceed();
        } catch (SQLException | DataAccessException dbEx) {
            // The full stack is logged here because the new exception does not carry the original
            // as its cause.
            LOGGER.error("", dbEx);
            throw new DBConnException(ExceptionErrorCode.DB_OPER_FAIL, "");
        }
    }
}
