package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * Answer of the path calculation service to a single-source request: the weight of each vertex
 * reached from the source.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class SingleSourcePathResponse {
    /**
     * The list starts empty, so an absent "result" gives an empty list, while a JSON null stores
     * null. Elements keep the order they had in the answer.
     */
    @Valid
    @JsonProperty("result")
    private List<VertexAndWeight> result = new ArrayList<>();

    /**
     * 各节点及其权重
     **/
    @JsonProperty("result")
    public List<VertexAndWeight> getResult() {
        return result;
    }

    public void setResult(List<VertexAndWeight> result) {
        this.result = result;
    }
}
