// Stand-in for the common library's string encryption: the AES text of the cipher service stand-in.
package com.huawei.netmatrix.unicbb.userpermission.ssl;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.bsp.remoteservice.exception.ServiceException;

public final class EncryptionUtil {
    private static final String KEY_NAME = "common_shared";

    private static final int HTTP_INTERNAL_ERROR = 500;

    private EncryptionUtil() {
    }

    public static String encodeStr(String plain) throws ServiceException {
        try {
            return new String(CipherManager.getInstance().encrypt(plain.toCharArray(), KeyType.SHARE, KEY_NAME));
        } catch (CipherException e) {
            throw failure(e);
        }
    }

    public static String decodeStr(String encrypted) throws ServiceException {
        try {
            return new String(CipherManager.getInstance().decrypt(encrypted.toCharArray(), KeyType.SHARE, KEY_NAME));
        } catch (CipherException e) {
            throw failure(e);
        }
    }

    private static ServiceException failure(CipherException cause) {
        ServiceException exception = new ServiceException(cause.getMessage(), cause);
        exception.setHttpCode(HTTP_INTERNAL_ERROR);
        return exception;
    }
}
