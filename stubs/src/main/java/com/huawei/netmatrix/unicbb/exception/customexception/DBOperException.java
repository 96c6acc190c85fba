// Stand-in for the common library's database operation exception: an unchecked error wrapping its cause.
package com.huawei.netmatrix.unicbb.exception.customexception;

public class DBOperException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public DBOperException(String message, Throwable cause) {
        super(message, cause);
    }
}
