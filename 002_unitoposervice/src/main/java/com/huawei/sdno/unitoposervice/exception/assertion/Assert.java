/*
 * Defines reusable assertion checks that turn a failed condition into a ServiceException. Each
 * default method tests its argument and, on failure, delegates to the abstract generateException,
 * so an implementor only supplies how the exception is built. The int variants build the exception
 * with all four argument arrays null and then set the given HTTP code on it before throwing. The
 * array variants pass the caller's description, reason, detail and advice arrays straight through.
 */
package com.huawei.sdno.unitoposervice.exception.assertion;

import com.huawei.bsp.remoteservice.exception.ServiceException;

/**
 * 断言叶子接口
 */
public interface Assert {
    /**
     * 生成异常码信息
     *
     * @param descArgs   描述
     * @param reasonArgs 原因
     * @param detailArgs 详细信息
     * @param adviceArgs 建议
     * @return 异常码信息
     */
    ServiceException generateException(String[] descArgs, String[] reasonArgs, String[] detailArgs, String[] adviceArgs);

    /**
     * 断言obj不为null
     *
     * @param obj        断言对象
     * @param descArgs   描述
     * @param reasonArgs 原因
     * @param detailArgs 详细信息
     * @param adviceArgs 建议
     * @throws ServiceException 断言错误异常
     */
    default void assertNotNull(Object obj, String[] descArgs, String[] reasonArgs, String[] detailArgs,
            String[] adviceArgs) throws ServiceException {
        if (obj == null) {
            throw generateException(descArgs, reasonArgs, detailArgs, adviceArgs);
        }
    }

    /**
     * 断言obj不为null
     *
     * @param obj      断言对象
     * @param httpCode 返回response对应的http code
     * @throws ServiceException 断言错误异常
     */
    default void assertNotNull(Object obj, int httpCode) throws ServiceException {
        // Only a null obj fails; the exception is built without message arguments and carries
        // httpCode, e.g. assertNotNull(null, 404) throws with HTTP code 404.
        if (obj == null) {
            ServiceException ex = generateException(null, null, null, null);
            ex.setHttpCode(httpCode);
            throw ex;
        }
    }

    /**
     * Throws when exp is false, passing the four argument arrays unchanged to generateException.
     */
    default void assertTrue(boolean exp, String[] descArgs, String[] reasonArgs, String[] detailArgs,
            String[] adviceArgs) throws ServiceException {
        if (!exp) {
            throw generateException(descArgs, reasonArgs, detailArgs, adviceArgs);
        }
    }

    /**
     * A false exp throws an exception built with every argument array null and no HTTP code set
     * here.
     */
    default void assertTrue(boolean exp) throws ServiceException {
        if (!exp) {
            throw generateException(null, null, null, null);
        }
    }

    default void assertTrue(boolean exp, int httpCode) throws ServiceException {
        if (!exp) {
            ServiceException ex = generateException(null, null, null, null);
            ex.setHttpCode(httpCode);
            throw ex;
        }
    }

    default void assertFalse(boolean exp, String[] descArgs, String[] reasonArgs, String[] detailArgs,
            String[] adviceArgs) throws ServiceException {
        if (exp) {
            throw generateException(descArgs, reasonArgs, detailArgs, adviceArgs);
        }
    }

    /**
     * Mirror of assertTrue(boolean): a true exp throws, with every argument array null.
     */
    default void assertFalse(boolean exp) throws ServiceException {
        if (exp) {
            throw generateException(null, null, null, null);
        }
    }

    default void assertFalse(boolean exp, int httpCode) throws ServiceException {
        if (exp) {
            ServiceException ex = generateException(null, null, null, null);
            ex.setHttpCode(httpCode);
            throw ex;
        }
    }
}
