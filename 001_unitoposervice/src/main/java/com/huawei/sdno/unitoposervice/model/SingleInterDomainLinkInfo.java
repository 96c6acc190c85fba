package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * A cross-domain link whose ODUk usage is asked for: the link id and its end ports. It is sent as
 * is to the ODUk usage service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class SingleInterDomainLinkInfo {
    /**
     * The id is null when absent, and it is sent unchanged, so the receiving service sees whatever
     * was set.
     */
    @Valid
    @JsonProperty("linkId")
    private String linkId = null;

    /**
     * The A end port id and the Z end port id.
     */
    @Valid
    @JsonProperty("ports")
    private List<String> ports = new ArrayList<>();

    /**
     * 链路id
     **/
    @JsonProperty("linkId")
    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    /**
     * 链路两端端口id
     **/
    @JsonProperty("ports")
    public List<String> getPorts() {
        // This returns the held list itself. Its order is A end then Z end, but nothing here
        // checks that it holds exactly two ids.
        return ports;
    }

    public void setPorts(List<String> ports) {
        this.ports = ports;
    }
}
