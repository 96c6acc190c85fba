package com.huawei.sdno.unitoposervice.exception.assertion;

/**
 * 异常码信息
 */
public interface ExceptionCode {
    /**
     * 获取异常码信息枚举
     *
     * @return String
     */
    String getErrorCode();
}
