package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * Request for the point-to-point paths between two nodes. It is passed on as is to the path
 * calculation service, whose answer (KShortestPathResponse) names the same source and destination.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class P2pPathRequest {
    @JsonProperty("source")
    @Valid
    private String source = null;

    @JsonProperty("destination")
    @Valid
    private String destination = null;

    @JsonProperty("policyType")
    @Valid
    private String policyType = null;

    /**
     * Empty means all link types that can be calculated.
     */
    @JsonProperty("linkTypes")
    @Valid
    private List<String> linkTypes = new ArrayList<>();

    /**
     * Extra key-value parameters, e.g. "bandwidth".
     */
    @JsonProperty("additional")
    @Valid
    private List<KeyValuePair> additional = new ArrayList<>();

    /**
     * 源节点id
     **/
    @JsonProperty("source")
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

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

    /**
     * 算路策略
     **/
    @JsonProperty("policyType")
    public String getPolicyType() {
        return policyType;
    }

    public void setPolicyType(String policyType) {
        this.policyType = policyType;
    }

    /**
     * 参与算路的链路类型
     **/
    @JsonProperty("linkTypes")
    public List<String> getLinkTypes() {
        return linkTypes;
    }

    public void setLinkTypes(List<String> linkTypes) {
        this.linkTypes = linkTypes;
    }

    /**
     * 附加参数
     **/
    @JsonProperty("additional")
    public List<KeyValuePair> getAdditional() {
        return additional;
    }

    public void setAdditional(List<KeyValuePair> additional) {
        this.additional = additional;
    }
}
