/*
 * Gives every implementing error-code type a default exception factory: generateException wraps
 * getErrorCode() in a DefaultBusinessBaseException, so enum constants only need to supply a code
 * to use the Assert checks.
 */
package com.huawei.sdno.unitoposervice.exception.assertion;

import com.huawei.bsp.remoteservice.exception.ExceptionArgs;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.exception.customexception.DefaultBusinessBaseException;

/**
 * 业务断言
 */
public interface BusinessExceptionAssert extends ExceptionCode, Assert {
    /**
     * 生成业务异常码信息
     *
     * @param descArgs   描述
     * @param reasonArgs 原因
     * @param detailArgs 详细信息
     * @param adviceArgs 建议
     * @return 异常码信息
     */
    @Override
    default ServiceException generateException(String[] descArgs, String[] reasonArgs, String[] detailArgs,
            String[] adviceArgs) {
        DefaultBusinessBaseException ex = new DefaultBusinessBaseException(getErrorCode());
        // All four arrays, nulls included, go into one ExceptionArgs attached to the exception.
        ex.setExceptionArgs(new ExceptionArgs(descArgs, reasonArgs, detailArgs, adviceArgs));
        return ex;
    }

}
