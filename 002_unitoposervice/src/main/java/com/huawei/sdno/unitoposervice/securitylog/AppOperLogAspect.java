/*
 * AspectJ aspect that applies the shared operation-log behaviour from its parent class to method
 * executions in this service's packages.
 */
package com.huawei.sdno.unitoposervice.securitylog;

import com.huawei.netmatrix.unicbb.proxy.operlog.aspect.AppAbstractOperLogAspect;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * <p/>
 * 记录操作日志的切面
 */
@Aspect
public class AppOperLogAspect extends AppAbstractOperLogAspect {

    /**
     * Matches every method execution in any type under com.huawei.sdno.unitoposervice or its
     * subpackages.
     */
    @Pointcut("execution(* com.huawei.sdno.unitoposervice..*.*(..))")
    public void actionPoint() {
    }

}
