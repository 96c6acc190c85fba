// Stand-in for the inventory service client: answers queries from the inventory folder and writes updates back.
package com.huawei.netmatrix.unicbb.proxy.rmservice;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.Filter;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.ObjectQueryParam;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.QueryParam;
import com.huawei.netmatrix.unicbb.proxy.rmservice.response.QueryResponse;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Objects and relations come from {@link InventoryStore}; an answer is a 200 response with the JSON body
 * {"objList": [...]}.
 */
public final class RSSProxy {
    private RSSProxy() {
    }

    /**
     * The objects of a class that match the query.
     */
    public static RestfulResponse getResources(String className, QueryParam param) throws ServiceException {
        return queryResponse(className, param);
    }

    /**
     * The relations of a type that match the query; relations are stored like objects, one file per type.
     */
    public static RestfulResponse getRelations(String relationType, QueryParam param) throws ServiceException {
        return queryResponse(relationType, param);
    }

    /**
     * The objects of a class that match the object query.
     */
    public static RestfulResponse queryObjectByRelations(String className, ObjectQueryParam param)
            throws ServiceException {
        Filter filter = param.getCondition() == null ? null : param.getCondition().getFilter();
        return response(InventoryStore.query(className, filter, param.getContentSelector(), param.getLimit()));
    }

    /**
     * Reads a query answer body into objects of the given class; null for an empty body.
     */
    public static <T> QueryResponse<T> toQueryResponse(String content, Class<T> type) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        JavaType javaType = InventoryStore.MAPPER.getTypeFactory().constructParametricType(QueryResponse.class, type);
        try {
            return InventoryStore.MAPPER.readValue(content, javaType);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Not a query answer: " + content, e);
        }
    }

    /**
     * Sets the given attributes on the stored objects of a class with the same resId; an update whose resId
     * is not stored is skipped.
     */
    public static void updateResources(String className, List<Map<String, Object>> updates) throws ServiceException {
        InventoryStore.update(className, objects -> {
            for (Map<String, Object> update : updates) {
                objects.stream()
                        .filter(object -> Objects.equals(object.get("resId"), update.get("resId")))
                        .forEach(object -> object.putAll(update));
            }
            return objects;
        });
    }

    private static RestfulResponse queryResponse(String name, QueryParam param) throws ServiceException {
        Filter filter = param.getCondition() == null ? null : param.getCondition().getFilter();
        return response(InventoryStore.query(name, filter, param.getContentSelector(), param.getLimit()));
    }

    /**
     * A 200 answer whose body is {"objList": objects}.
     */
    static RestfulResponse response(List<Map<String, Object>> objects) throws ServiceException {
        RestfulResponse response = new RestfulResponse();
        response.setStatus(200);
        try {
            response.setResponseJson(
                    InventoryStore.MAPPER.writeValueAsString(Collections.singletonMap("objList", objects)));
        } catch (JsonProcessingException e) {
            throw new ServiceException("Cannot write query answer", e);
        }
        return response;
    }
}
