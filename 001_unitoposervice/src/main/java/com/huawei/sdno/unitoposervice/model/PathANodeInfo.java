/*
 * Holds the A end of a link: network element id, its note, IP address, port name and port note,
 * all as strings under hyphenated JSON keys. Jackson reads and writes the private fields directly,
 * since field visibility is ANY and plain accessors are hidden. The getters are still serialized
 * through their own matching @JsonProperty names. Unknown keys are skipped rather than rejected.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * A 端信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class PathANodeInfo {
    /**
     * This is the only required value. A validator reports a null or missing a-ne-id, and a
     * Segment that cascades into this object fails with it. An empty string still passes.
     */
    @NotNull
    @Valid
    @JsonProperty("a-ne-id")
    private String aNeId = null;

    @Valid
    @JsonProperty("a-ne-note")
    private String aNeNote = null;

    @Valid
    @JsonProperty("a-ip")
    private String aIp = null;

    @Valid
    @JsonProperty("a-port")
    private String aPort = null;

    @Valid
    @JsonProperty("a-port-note")
    private String aPortNote = null;

    /**
     * A 端网元标识
     */
    @JsonProperty("a-ne-id")
    public String getANeId() {
        return aNeId;
    }

    public void setANeId(String aNeId) {
        this.aNeId = aNeId;
    }

    /**
     * A 端网元标签
     */
    @JsonProperty("a-ne-note")
    public String getANeNote() {
        return aNeNote;
    }

    public void setANeNote(String aNeNote) {
        this.aNeNote = aNeNote;
    }

    /**
     * A 端IP地址
     */
    @JsonProperty("a-ip")
    public String getAIp() {
        return aIp;
    }

    public void setAIp(String aIp) {
        this.aIp = aIp;
    }

    /**
     * A 端网元端口名称
     */
    @JsonProperty("a-port")
    public String getAPort() {
        return aPort;
    }

    public void setAPort(String aPort) {
        this.aPort = aPort;
    }

    /**
     * A 端网元端口标签
     */
    @JsonProperty("a-port-note")
    public String getAPortNote() {
        return aPortNote;
    }

    public void setAPortNote(String aPortNote) {
        this.aPortNote = aPortNote;
    }
}
