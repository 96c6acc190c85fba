// Stand-in for the common library's default business exception: only an error id (HTTP code unset).
package com.huawei.netmatrix.unicbb.exception.customexception;

public class DefaultBusinessBaseException extends AbstractBusinessBaseException {
    private static final long serialVersionUID = 1L;

    /**
     * The id is also the message.
     */
    public DefaultBusinessBaseException(String id) {
        super(id, id);
    }
}
