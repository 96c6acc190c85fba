package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * Request for the point-to-point paths between two nodes: a single-source request with a
 * destination. It is passed on as is to the path calculation service, whose answer
 * (KShortestPathResponse) names the same source and destination.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class P2pPathRequest extends MetricCircleRequest {
    /**
     * The destination is null when its key is absent. Everything else is inherited from
     * MetricCircleRequest, and this class adds only the destination.
     */
    @JsonProperty("destination")
    @Valid
    private String destination = null;

    /**
     * 宿节点id
     **/
    @JsonProperty("destination")
    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
