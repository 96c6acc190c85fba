/*
 * Holds the source end of a hop: NE ID, NE note, IP address, port and port note, all as strings
 * bound from hyphenated JSON keys. Only the NE ID is required; the other fields may be absent or
 * null.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(
    fieldVisibility = JsonAutoDetect.Visibility.ANY,
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE)
public class HopANodeInfo {
    @NotNull
    @Valid
    @JsonProperty("source-ne-id")
    private String sourceNeId = null;

    @Valid
    @JsonProperty("source-ne-note")
    private String sourceNeNote = null;

    /**
     * The address is kept as a string with no pattern restricting its format.
     */
    @Valid
    @JsonProperty("source-ip")
    private String sourceIp = null;

    /**
     * The port is a string with no numeric range check.
     */
    @Valid
    @JsonProperty("source-port")
    private String sourcePort = null;

    @Valid
    @JsonProperty("source-port-note")
    private String sourcePortNote = null;

    @JsonProperty("source-ne-id")
    public String getSourceNeId() {
        return sourceNeId;
    }

    public void setSourceNeId(String sourceNeId) {
        this.sourceNeId = sourceNeId;
    }

    @JsonProperty("source-ne-note")
    public String getSourceNeNote() {
        return sourceNeNote;
    }

    public void setSourceNeNote(String sourceNeNote) {
        this.sourceNeNote = sourceNeNote;
    }

    @JsonProperty("source-ip")
    public String getSourceIp() {
        return sourceIp;
    }

    public void setSourceIp(String sourceIp) {
        this.sourceIp = sourceIp;
    }

    @JsonProperty("source-port")
    public String getSourcePort() {
        return sourcePort;
    }

    public void setSourcePort(String sourcePort) {
        this.sourcePort = sourcePort;
    }

    @JsonProperty("source-port-note")
    public String getSourcePortNote() {
        return sourcePortNote;
    }

    public void setSourcePortNote(String sourcePortNote) {
        this.sourcePortNote = sourcePortNote;
    }

}
