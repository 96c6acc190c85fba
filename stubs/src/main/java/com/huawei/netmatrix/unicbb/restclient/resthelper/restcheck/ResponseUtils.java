// Stand-in for the platform's REST answer check: turns a non-2xx answer into a ServiceException
// with the error code of the given parameters.
package com.huawei.netmatrix.unicbb.restclient.resthelper.restcheck;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.exception.exceptionparam.CallServiceExceptionParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ResponseUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(ResponseUtils.class);

    private ResponseUtils() {
    }

    /**
     * @throws ServiceException with id = the error code, when the status is not 2xx
     */
    public static void checkResonseAndThrowException(RestfulResponse response, CallServiceExceptionParam param)
            throws ServiceException {
        int status = response.getStatus();
        if (status / 100 == 2) {
            return;
        }
        String message = param.getMessage() + " (service " + param.getServiceName() + ", url " + param.getUrl()
                + ", status " + status + ")";
        LOGGER.error("{}: {}, answer: {}", param.getErrorCode(), message, response.getResponseContent());
        throw new ServiceException(param.getErrorCode(), message);
    }
}
