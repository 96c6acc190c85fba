// Stand-in for the common library's operation-log aspect: logs each call of a method marked with OperLogMethod.
package com.huawei.netmatrix.unicbb.proxy.operlog.aspect;

import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.proxy.operlog.LogTemplateMgr;
import com.huawei.netmatrix.unicbb.proxy.operlog.annotation.OperLogMethod;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.LogLevel;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.LogResult;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.OperLogInfo;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.OperationLogUtils;
import com.huawei.netmatrix.unicbb.util.log.LogEscaper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * A subclass defines actionPoint() with the methods to watch. For each watched call of a method marked with
 * OperLogMethod it writes one operation log entry: the operation from the templates ("<class>.<method>"), the user
 * and terminal of an HttpContext argument, the text of the arguments of the marked source class as detail, and
 * whether the call returned or threw.
 */
@Aspect
public abstract class AppAbstractOperLogAspect {
    @Pointcut
    public abstract void actionPoint();

    @Around(value = "actionPoint() && @annotation(operLogMethod)", argNames = "joinPoint,operLogMethod")
    public Object writeOperLog(ProceedingJoinPoint joinPoint, OperLogMethod operLogMethod) throws Throwable {
        LogResult result = LogResult.FAILURE;
        try {
            Object returned = joinPoint.proceed();
            result = LogResult.SUCCESSFUL;
            return returned;
        } finally {
            OperationLogUtils.writeLog(buildLog(joinPoint, operLogMethod.sourceClass(), result));
        }
    }

    private static OperLogInfo buildLog(ProceedingJoinPoint joinPoint, Class<?> sourceClass, LogResult result) {
        Signature signature = joinPoint.getSignature();
        OperLogInfo info = new OperLogInfo();
        info.setOperation(LogTemplateMgr.getInstance()
            .getOperation(signature.getDeclaringType().getSimpleName() + "." + signature.getName()));
        List<String> details = new ArrayList<>();
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof HttpContext && ((HttpContext) arg).getHttpServletRequest() != null) {
                HttpServletRequest request = ((HttpContext) arg).getHttpServletRequest();
                info.setUserId(request.getHeader("user-id"));
                info.setTerminal(request.getRemoteAddr());
            } else if (sourceClass.isInstance(arg)) {
                details.add(String.valueOf(arg));
            } else if (arg instanceof Collection) {
                ((Collection<?>) arg).stream().filter(sourceClass::isInstance)
                    .forEach(element -> details.add(String.valueOf(element)));
            }
        }
        info.setDetail(LogEscaper.escapeLineFeed(String.join("; ", details)));
        info.setLevel(LogLevel.MINOR.getValue());
        info.setResult(result.getValue());
        info.setDateTime(System.currentTimeMillis());
        return info;
    }
}
