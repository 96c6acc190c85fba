/*
 * Holds one link as a record built on LinkBase and bound to JSON. It carries A-end and Z-end
 * references (refAendNE, refAendLTP, refZendNE, refZendLTP) with their names, types and port
 * types, plus state, bandwidth, latency, length and srlgs attributes. Jackson writes incoming JSON
 * keys directly into the private fields and reads them back through the annotated getters; the
 * setters serve hand-written code. Four LinkBase accessor pairs, resId, operState, name and
 * linkType, are overridden to read and write fields declared in this class.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;
import javax.validation.constraints.Size;

@JsonIgnoreProperties(
        ignoreUnknown = true
)
@JsonAutoDetect(
        fieldVisibility = Visibility.ANY,
        getterVisibility = Visibility.NONE,
        setterVisibility = Visibility.NONE
)
public class TopoSingleLink extends LinkBase {
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("refAendNEName")
    private String refAendNEName = null;
    /**
     * Integer, so a missing port type stays null rather than becoming 0.
     */
    @Valid
    @JsonProperty("refAendPortType")
    private Integer refAendPortType = null;
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("refZendLTP")
    private String refZendLTP = null;
    @Size(max = 1024, min = 0)
    @Valid
    @JsonProperty("latency")
    private String latency = null;
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("bandwidthUtilization")
    private String bandwidthUtilization = null;
    /**
     * The LTP type fields require at least one character when present, where the cross-domain
     * model also accepts an empty string.
     */
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("refAendLTPType")
    private String refAendLTPType = null;
    @Size(max = 1024, min = 0)
    @Valid
    @JsonProperty("srlgs")
    private String srlgs = null;
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("layerRate")
    private String layerRate = null;
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("adminState")
    private String adminState = null;
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("direction")
    private String direction = null;
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("availableBandwidth")
    private String availableBandwidth = null;
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("refAendLTPName")
    private String refAendLTPName = null;
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("bandwidth")
    private String bandwidth = null;
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("refZendLTPName")
    private String refZendLTPName = null;
    @Valid
    @JsonProperty("refZendPortType")
    private Integer refZendPortType = null;
    @Size(max = 1024, min = 0)
    @Valid
    @JsonProperty("length")
    private String length = null;
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("refZendNE")
    private String refZendNE = null;
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("refAendLTP")
    private String refAendLTP = null;
    /**
     * resId is declared here with a 255-character limit; the overriding getResId and setResId
     * below read and write this field.
     */
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("resId")
    private String resId = null;
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("refZendNEName")
    private String refZendNEName = null;
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("refZendLTPType")
    private String refZendLTPType = null;
    /**
     * operState here allows an empty string (min = 0), the reverse of the cross-domain model.
     */
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("operState")
    private String operState = null;
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("name")
    private String name = null;
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("linkType")
    private String linkType = null;
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("refAendNE")
    private String refAendNE = null;

    /**
     * No-argument constructor that Jackson uses before writing into the fields; every field in
     * this class starts null.
     */
    public TopoSingleLink() {
    }

    @JsonProperty("refAendNEName")
    public String getRefAendNEName() {
        return this.refAendNEName;
    }

    public void setRefAendNEName(String refAendNEName) {
        this.refAendNEName = refAendNEName;
    }

    @JsonProperty("refAendPortType")
    public Integer getRefAendPortType() {
        return this.refAendPortType;
    }

    public void setRefAendPortType(Integer refAendPortType) {
        this.refAendPortType = refAendPortType;
    }

    @JsonProperty("refZendLTP")
    public String getRefZendLTP() {
        return this.refZendLTP;
    }

    public void setRefZendLTP(String refZendLTP) {
        this.refZendLTP = refZendLTP;
    }

    @JsonProperty("latency")
    public String getLatency() {
        return this.latency;
    }

    public void setLatency(String latency) {
        this.latency = latency;
    }

    @JsonProperty("bandwidthUtilization")
    public String getBandwidthUtilization() {
        return this.bandwidthUtilization;
    }

    public void setBandwidthUtilization(String bandwidthUtilization) {
        this.bandwidthUtilization = bandwidthUtilization;
    }

    @JsonProperty("refAendLTPType")
    public String getRefAendLTPType() {
        return this.refAendLTPType;
    }

    public void setRefAendLTPType(String refAendLTPType) {
        this.refAendLTPType = refAendLTPType;
    }

    @JsonProperty("srlgs")
    public String getSrlgs() {
        return this.srlgs;
    }

    public void setSrlgs(String srlgs) {
        this.srlgs = srlgs;
    }

    @JsonProperty("layerRate")
    public String getLayerRate() {
        return this.layerRate;
    }

    public void setLayerRate(String layerRate) {
        this.layerRate = layerRate;
    }

    @JsonProperty("adminState")
    public String getAdminState() {
        return this.adminState;
    }

    public void setAdminState(String adminState) {
        this.adminState = adminState;
    }

    @JsonProperty("direction")
    public String getDirection() {
        return this.direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    @JsonProperty("availableBandwidth")
    public String getAvailableBandwidth() {
        return this.availableBandwidth;
    }

    public void setAvailableBandwidth(String availableBandwidth) {
        this.availableBandwidth = availableBandwidth;
    }

    @JsonProperty("refAendLTPName")
    public String getRefAendLTPName() {
        return this.refAendLTPName;
    }

    public void setRefAendLTPName(String refAendLTPName) {
        this.refAendLTPName = refAendLTPName;
    }

    @JsonProperty("bandwidth")
    public String getBandwidth() {
        return this.bandwidth;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    @JsonProperty("refZendLTPName")
    public String getRefZendLTPName() {
        return this.refZendLTPName;
    }

    public void setRefZendLTPName(String refZendLTPName) {
        this.refZendLTPName = refZendLTPName;
    }

    @JsonProperty("refZendPortType")
    public Integer getRefZendPortType() {
        return this.refZendPortType;
    }

    public void setRefZendPortType(Integer refZendPortType) {
        this.refZendPortType = refZendPortType;
    }

    @JsonProperty("length")
    public String getLength() {
        return this.length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    @JsonProperty("refZendNE")
    public String getRefZendNE() {
        return this.refZendNE;
    }

    public void setRefZendNE(String refZendNE) {
        this.refZendNE = refZendNE;
    }

    @JsonProperty("refAendLTP")
    public String getRefAendLTP() {
        return this.refAendLTP;
    }

    public void setRefAendLTP(String refAendLTP) {
        this.refAendLTP = refAendLTP;
    }

    /**
     * Overrides the LinkBase accessor to return this class's resId field. Through dynamic
     * dispatch, code holding a LinkBase reference to this object gets this value.
     */
    @Override
    @JsonProperty("resId")
    public String getResId() {
        return this.resId;
    }

    /**
     * Stores into this class's resId, the field the overriding getter reads, so the pair stays
     * consistent whichever type the caller holds.
     */
    @Override
    public void setResId(String resId) {
        this.resId = resId;
    }

    @JsonProperty("refZendNEName")
    public String getRefZendNEName() {
        return this.refZendNEName;
    }

    public void setRefZendNEName(String refZendNEName) {
        this.refZendNEName = refZendNEName;
    }

    @JsonProperty("refZendLTPType")
    public String getRefZendLTPType() {
        return this.refZendLTPType;
    }

    public void setRefZendLTPType(String refZendLTPType) {
        this.refZendLTPType = refZendLTPType;
    }

    /**
     * Same pattern as getResId: the override returns this class's operState, which may be empty
     * under its min = 0 limit.
     */
    @Override
    @JsonProperty("operState")
    public String getOperState() {
        return this.operState;
    }

    @Override
    public void setOperState(String operState) {
        this.operState = operState;
    }

    /**
     * name must be 1 to 255 characters when set; null still passes validation.
     */
    @Override
    @JsonProperty("name")
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * linkType override; an empty string validates here, as it does in the cross-domain model.
     */
    @Override
    @JsonProperty("linkType")
    public String getLinkType() {
        return this.linkType;
    }

    @Override
    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    /**
     * The key is refAendNE with a lower-case e, the spelling a client must send for this class to
     * bind the A-end NE id.
     */
    @JsonProperty("refAendNE")
    public String getRefAendNE() {
        return this.refAendNE;
    }

    public void setRefAendNE(String refAendNE) {
        this.refAendNE = refAendNE;
    }
}
