// Stand-in for the platform's REST message printer: logs each outgoing call and its answer at debug level.
package com.huawei.netmatrix.unicbb.restclient.resthelper.debug;

import com.huawei.bsp.roa.util.restclient.RestfulResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DebugRestMsgPrinter {
    private static final Logger LOGGER = LoggerFactory.getLogger(DebugRestMsgPrinter.class);

    public void print(String method, String url, String requestBody, RestfulResponse response) {
        LOGGER.debug("REST {} {} body: {} -> status {}, body: {}", method, url, requestBody, response.getStatus(),
                response.getResponseContent());
    }
}
