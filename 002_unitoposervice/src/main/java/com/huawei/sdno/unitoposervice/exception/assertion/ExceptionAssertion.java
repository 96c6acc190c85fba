/*
 * Enumerates business assertions; each constant carries an error code and inherits every Assert
 * check, e.g. LINK_IS_NOT_EXIST.assertNotNull(link, 404).
 */
package com.huawei.sdno.unitoposervice.exception.assertion;

/**
 * 业务断言
 */
public enum ExceptionAssertion implements BusinessExceptionAssert {

    /**
     * exception defines
     */
    LINK_IS_NOT_EXIST("unitopo.link.is_not.exist");

    private final String errorCode;

    @Override
    public String getErrorCode() {
        return this.errorCode;
    }

    ExceptionAssertion(String errorCode) {
        this.errorCode = errorCode;
    }

}
