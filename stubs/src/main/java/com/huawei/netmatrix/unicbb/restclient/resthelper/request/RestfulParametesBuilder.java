// Stand-in for the platform's request builder: parameters whose body is the given object as JSON.
package com.huawei.netmatrix.unicbb.restclient.resthelper.request;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;

public final class RestfulParametesBuilder {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private RestfulParametesBuilder() {
    }

    public static RestfulParametes buildRestfulParametes(Object body) {
        RestfulParametes parametes = new RestfulParametes();
        parametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        try {
            parametes.setRawData(MAPPER.writeValueAsString(body));
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Cannot write request body as JSON", e);
        }
        return parametes;
    }
}
