/*
 * Carries the destination end of a hop as five strings keyed by hyphenated JSON names, with only
 * the element id required. Jackson binds the fields directly because field visibility is ANY while
 * plain getters and setters are hidden; the annotated getters name the same keys, so each value is
 * written once on output.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Extra keys in the incoming JSON are dropped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class HopZNodeInfo {
    
    @NotNull
    @Valid
    @JsonProperty("destination-ne-id")
    private String destinationNeId = null;
    
    @Valid
    @JsonProperty("destination-ne-note")
    private String destinationNeNote = null;
    
    @Valid
    @JsonProperty("destination-ip")
    private String destinationIp = null;
    
    /**
     * The port is kept as a String, so no numeric range is checked on it here.
     */
    @Valid
    @JsonProperty("destination-port")
    private String destinationPort = null;
    
    @Valid
    @JsonProperty("destination-port-note")
    private String destinationPortNote = null;

    @JsonProperty("destination-ne-id")
    public String getDestinationNeId() {
        return destinationNeId;
    }

    public void setDestinationNeId(String destinationNeId) {
        this.destinationNeId = destinationNeId;
    }

    @JsonProperty("destination-ne-note")
    public String getDestinationNeNote() {
        return destinationNeNote;
    }

    public void setDestinationNeNote(String destinationNeNote) {
        this.destinationNeNote = destinationNeNote;
    }

    @JsonProperty("destination-ip")
    public String getDestinationIp() {
        return destinationIp;
    }

    public void setDestinationIp(String destinationIp) {
        this.destinationIp = destinationIp;
    }

    @JsonProperty("destination-port")
    public String getDestinationPort() {
        return destinationPort;
    }

    public void setDestinationPort(String destinationPort) {
        this.destinationPort = destinationPort;
    }

    @JsonProperty("destination-port-note")
    public String getDestinationPortNote() {
        return destinationPortNote;
    }

    public void setDestinationPortNote(String destinationPortNote) {
        this.destinationPortNote = destinationPortNote;
    }

}
