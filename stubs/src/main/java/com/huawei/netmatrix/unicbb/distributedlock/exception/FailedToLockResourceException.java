// Stand-in for the platform's lock failure: thrown when a resource lock cannot be taken.
package com.huawei.netmatrix.unicbb.distributedlock.exception;

import com.huawei.bsp.remoteservice.exception.ServiceException;

public class FailedToLockResourceException extends ServiceException {
    private static final long serialVersionUID = 1L;

    public FailedToLockResourceException() {
        super("Failed to lock resource.");
    }

    public FailedToLockResourceException(String message) {
        super(message);
    }
}
