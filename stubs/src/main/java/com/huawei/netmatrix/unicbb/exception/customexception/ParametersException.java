// Stand-in for the common library's parameter exception: an unchecked error for an unsupported or wrong argument.
package com.huawei.netmatrix.unicbb.exception.customexception;

public class ParametersException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ParametersException(String message) {
        super(message);
    }
}
