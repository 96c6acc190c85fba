/*
 * Turns failures into responses or exceptions: it writes an error body straight to a servlet
 * response, throws a bad-request exception from a guard, and builds the parameters of a failed
 * service call.
 */
package com.huawei.sdno.unitoposervice.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.exception.exceptionparam.CallServiceExceptionParam;
import com.huawei.sdno.unitoposervice.exception.BadReqException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 异常工具：servlet错误响应、条件校验、调用服务异常参数
 */
public final class ExceptionUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExceptionUtil.class);

    private static final int HTTP_INTERNAL_ERROR = 500;

    private ExceptionUtil() {
    }

    /**
     * 把异常写成JSON错误响应：状态码取异常的HTTP码（未设置时500），内容为异常ID和消息
     *
     * @param response 响应
     * @param exception 异常
     */
    public static void writeErrorResponse(HttpServletResponse response, ServiceException exception) {
        // A code of zero or below means none was set, so 0 becomes 500 while 404 is kept.
        int httpCode = exception.getHttpCode() > 0 ? exception.getHttpCode() : HTTP_INTERNAL_ERROR;
        // Insertion order keeps exceptionId before message in the written JSON.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("exceptionId", exception.getId());
        body.put("message", exception.getMessage());
        try {
            // Status and content type go first, because a servlet ignores them once writing the
            // body has committed the response.
            response.setStatus(httpCode);
            response.setContentType("application/json;charset=UTF-8");
            response.getOutputStream().write(new ObjectMapper().writeValueAsBytes(body));
        } catch (IOException e) {
            // The failure is only logged; the caller is not told that the body may be missing.
            LOGGER.error("Failed to write error response {}", httpCode);
        }
    }

    /**
     * 条件成立时抛出请求错误
     *
     * @param condition 错误条件
     * @param errorCode 错误码
     * @param message 消息
     * @throws ServiceException 条件成立时
     */
    public static void assertTrue(boolean condition, String errorCode, String message) throws ServiceException {
        // Throws when the condition holds, so callers pass the error condition itself, not the
        // expected state.
        if (condition) {
            throw new BadReqException(errorCode, message);
        }
    }

    /**
     * 构造调用服务失败的异常参数
     *
     * @param errorCode 错误码
     * @param message 消息
     * @param url 调用的URL
     * @param serviceName 服务名
     * @return 异常参数
     */
    public static CallServiceExceptionParam buildExceptionParam(String errorCode, String message, String url,
            String serviceName) {
        return new CallServiceExceptionParam(errorCode, message, url, serviceName);
    }
}
