// Stand-in for the inventory's relation row: the source and target object ids of one relation instance.
package com.huawei.netmatrix.unicbb.model.resource.request;

import java.util.Map;
import java.util.Objects;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryRelationResponse {
    private String sourceInstanceId;

    private String targetInstanceId;

    /**
     * Builds one from a raw relation row, keyed "source_Instance_Id" / "target_Instance_Id"
     * (or "sourceInstanceId" / "targetInstanceId").
     */
    public static QueryRelationResponse build(Map<String, Object> row) {
        QueryRelationResponse response = new QueryRelationResponse();
        response.setSourceInstanceId(read(row, "source_Instance_Id", "sourceInstanceId"));
        response.setTargetInstanceId(read(row, "target_Instance_Id", "targetInstanceId"));
        return response;
    }

    private static String read(Map<String, Object> row, String key, String otherKey) {
        Object value = row.containsKey(key) ? row.get(key) : row.get(otherKey);
        return Objects.isNull(value) ? null : value.toString();
    }
}
