/*
 * Holds one cross-domain link as a record bound to JSON and checked by Bean Validation
 * annotations. It carries refAEnd, refZEnd, refAEndNE, refZEndNE, refAEndLtp and refZEndLtp
 * references with their names, plus types, states, bandwidth, slice and fd-id data. Jackson fills
 * it by writing incoming JSON keys straight into the private fields and reads it back through the
 * annotated getters. The @Size limits are checked only when something validates the object. The
 * plain setters fill the same fields from hand-written code.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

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
public class TopoSingleCrossDomainLink {
    /**
     * Numeric row key with no size or null rule; it stays null unless JSON or setRowId supplies
     * it.
     */
    @Valid
    @JsonProperty("rowId")
    private Long rowId = null;
    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("resId")
    private String resId = null;
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("name")
    private String name = null;
    /**
     * The end ids share the 36-character cap of resId, while the matching name fields below allow
     * up to 255.
     */
    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("refAEnd")
    private String refAEnd = null;
    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("refZEnd")
    private String refZEnd = null;
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("refAEndName")
    private String refAEndName = null;
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("refZEndName")
    private String refZEndName = null;
    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("refAEndNE")
    private String refAEndNE = null;
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("refAEndNEName")
    private String refAEndNEName = null;
    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("refZEndNE")
    private String refZEndNE = null;
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("refZEndNEName")
    private String refZEndNEName = null;
    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("refAEndLtp")
    private String refAEndLtp = null;
    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("refZEndLtp")
    private String refZEndLtp = null;
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("refAEndLtpName")
    private String refAEndLtpName = null;
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("refZEndLtpName")
    private String refZEndLtpName = null;
    /**
     * Unlike the id and name fields, the type fields and most attributes from here on use min = 0,
     * so an empty string validates as well as null.
     */
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("refAEndLtpType")
    private String refAEndLtpType = null;
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("refZEndLtpType")
    private String refZEndLtpType = null;
    /**
     * Port types are Integer rather than int, so an absent value stays null instead of becoming 0.
     */
    @Valid
    @JsonProperty("refAEndPortType")
    private Integer refAEndPortType = null;
    @Valid
    @JsonProperty("refZEndPortType")
    private Integer refZEndPortType = null;
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("linkType")
    private String linkType = null;
    /**
     * operState is the only state attribute with min = 1: an empty operState fails validation
     * while an empty adminState passes.
     */
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("operState")
    private String operState = null;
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
    @JsonProperty("layerRate")
    private String layerRate = null;
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("bandwidth")
    private String bandwidth = null;
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("availableBandwidth")
    private String availableBandwidth = null;
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("bandwidthUtilization")
    private String bandwidthUtilization = null;
    /**
     * Slice id lists are held as one string, so the 255 limit counts characters, not ids.
     */
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("sliceIdList")
    private String sliceIdList = null;
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("refAEndLtpSliceIdList")
    private String refAEndLtpSliceIdList = null;
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("refZEndLtpSliceIdList")
    private String refZEndLtpSliceIdList = null;
    /**
     * latency, length and srlgs allow up to 1024 characters, four times the 255 of the other text
     * attributes.
     */
    @Size(max = 1024, min = 0)
    @Valid
    @JsonProperty("latency")
    private String latency = null;
    @Size(max = 1024, min = 0)
    @Valid
    @JsonProperty("length")
    private String length = null;
    @Size(max = 1024, min = 0)
    @Valid
    @JsonProperty("srlgs")
    private String srlgs = null;
    @Size(max = 1000, min = 0)
    @Valid
    @JsonProperty("aEndfdIdList")
    private List<String> aEndfdIdList = new ArrayList<>();
    @Size(max = 1000, min = 0)
    @Valid
    @JsonProperty("zEndfdIdList")
    private List<String> zEndfdIdList = new ArrayList<>();
    /**
     * Defaults to false, so a link built without this key reads as not sub; as a Boolean it can
     * still be set to null.
     */
    @Valid
    @JsonProperty("sub")
    private Boolean sub = Boolean.valueOf(false);

    /**
     * Jackson needs this no-argument constructor to create the object before writing into its
     * fields; every field starts at the default declared above.
     */
    public TopoSingleCrossDomainLink() {
    }

    @JsonProperty("rowId")
    public Long getRowId() {
        return this.rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    @JsonProperty("resId")
    public String getResId() {
        return this.resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    @JsonProperty("name")
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("refAEnd")
    public String getRefAEnd() {
        return this.refAEnd;
    }

    public void setRefAEnd(String refAEnd) {
        this.refAEnd = refAEnd;
    }

    @JsonProperty("refZEnd")
    public String getRefZEnd() {
        return this.refZEnd;
    }

    public void setRefZEnd(String refZEnd) {
        this.refZEnd = refZEnd;
    }

    @JsonProperty("refAEndName")
    public String getRefAEndName() {
        return this.refAEndName;
    }

    public void setRefAEndName(String refAEndName) {
        this.refAEndName = refAEndName;
    }

    @JsonProperty("refZEndName")
    public String getRefZEndName() {
        return this.refZEndName;
    }

    public void setRefZEndName(String refZEndName) {
        this.refZEndName = refZEndName;
    }

    @JsonProperty("refAEndNE")
    public String getRefAEndNE() {
        return this.refAEndNE;
    }

    public void setRefAEndNE(String refAEndNE) {
        this.refAEndNE = refAEndNE;
    }

    @JsonProperty("refAEndNEName")
    public String getRefAEndNEName() {
        return this.refAEndNEName;
    }

    public void setRefAEndNEName(String refAEndNEName) {
        this.refAEndNEName = refAEndNEName;
    }

    @JsonProperty("refZEndNE")
    public String getRefZEndNE() {
        return this.refZEndNE;
    }

    public void setRefZEndNE(String refZEndNE) {
        this.refZEndNE = refZEndNE;
    }

    @JsonProperty("refZEndNEName")
    public String getRefZEndNEName() {
        return this.refZEndNEName;
    }

    public void setRefZEndNEName(String refZEndNEName) {
        this.refZEndNEName = refZEndNEName;
    }

    @JsonProperty("refAEndLtp")
    public String getRefAEndLtp() {
        return this.refAEndLtp;
    }

    public void setRefAEndLtp(String refAEndLtp) {
        this.refAEndLtp = refAEndLtp;
    }

    @JsonProperty("refZEndLtp")
    public String getRefZEndLtp() {
        return this.refZEndLtp;
    }

    public void setRefZEndLtp(String refZEndLtp) {
        this.refZEndLtp = refZEndLtp;
    }

    @JsonProperty("refAEndLtpName")
    public String getRefAEndLtpName() {
        return this.refAEndLtpName;
    }

    public void setRefAEndLtpName(String refAEndLtpName) {
        this.refAEndLtpName = refAEndLtpName;
    }

    @JsonProperty("refZEndLtpName")
    public String getRefZEndLtpName() {
        return this.refZEndLtpName;
    }

    public void setRefZEndLtpName(String refZEndLtpName) {
        this.refZEndLtpName = refZEndLtpName;
    }

    @JsonProperty("refAEndLtpType")
    public String getRefAEndLtpType() {
        return this.refAEndLtpType;
    }

    public void setRefAEndLtpType(String refAEndLtpType) {
        this.refAEndLtpType = refAEndLtpType;
    }

    @JsonProperty("refZEndLtpType")
    public String getRefZEndLtpType() {
        return this.refZEndLtpType;
    }

    public void setRefZEndLtpType(String refZEndLtpType) {
        this.refZEndLtpType = refZEndLtpType;
    }

    @JsonProperty("refAEndPortType")
    public Integer getRefAEndPortType() {
        return this.refAEndPortType;
    }

    public void setRefAEndPortType(Integer refAEndPortType) {
        this.refAEndPortType = refAEndPortType;
    }

    @JsonProperty("refZEndPortType")
    public Integer getRefZEndPortType() {
        return this.refZEndPortType;
    }

    public void setRefZEndPortType(Integer refZEndPortType) {
        this.refZEndPortType = refZEndPortType;
    }

    @JsonProperty("linkType")
    public String getLinkType() {
        return this.linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    @JsonProperty("operState")
    public String getOperState() {
        return this.operState;
    }

    public void setOperState(String operState) {
        this.operState = operState;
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

    @JsonProperty("layerRate")
    public String getLayerRate() {
        return this.layerRate;
    }

    public void setLayerRate(String layerRate) {
        this.layerRate = layerRate;
    }

    @JsonProperty("bandwidth")
    public String getBandwidth() {
        return this.bandwidth;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    @JsonProperty("availableBandwidth")
    public String getAvailableBandwidth() {
        return this.availableBandwidth;
    }

    public void setAvailableBandwidth(String availableBandwidth) {
        this.availableBandwidth = availableBandwidth;
    }

    @JsonProperty("bandwidthUtilization")
    public String getBandwidthUtilization() {
        return this.bandwidthUtilization;
    }

    public void setBandwidthUtilization(String bandwidthUtilization) {
        this.bandwidthUtilization = bandwidthUtilization;
    }

    @JsonProperty("sliceIdList")
    public String getSliceIdList() {
        return this.sliceIdList;
    }

    public void setSliceIdList(String sliceIdList) {
        this.sliceIdList = sliceIdList;
    }

    @JsonProperty("refAEndLtpSliceIdList")
    public String getRefAEndLtpSliceIdList() {
        return this.refAEndLtpSliceIdList;
    }

    public void setRefAEndLtpSliceIdList(String refAEndLtpSliceIdList) {
        this.refAEndLtpSliceIdList = refAEndLtpSliceIdList;
    }

    @JsonProperty("refZEndLtpSliceIdList")
    public String getRefZEndLtpSliceIdList() {
        return this.refZEndLtpSliceIdList;
    }

    public void setRefZEndLtpSliceIdList(String refZEndLtpSliceIdList) {
        this.refZEndLtpSliceIdList = refZEndLtpSliceIdList;
    }

    @JsonProperty("latency")
    public String getLatency() {
        return this.latency;
    }

    public void setLatency(String latency) {
        this.latency = latency;
    }

    @JsonProperty("length")
    public String getLength() {
        return this.length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    @JsonProperty("srlgs")
    public String getSrlgs() {
        return this.srlgs;
    }

    public void setSrlgs(String srlgs) {
        this.srlgs = srlgs;
    }

    /**
     * The explicit name matters here: from the method name alone Jackson would derive
     * aendfdIdList, which would not match the field's aEndfdIdList key.
     */
    @JsonProperty("aEndfdIdList")
    public List<String> getAEndfdIdList() {
        // Returns the live list, not a copy, so adding to the result changes this link's stored
        // ids.
        return this.aEndfdIdList;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up in
     * this link.
     */
    public void setAEndfdIdList(List<String> aEndfdIdList) {
        this.aEndfdIdList = aEndfdIdList;
    }

    /**
     * As with the A-end list, the annotation fixes the key as zEndfdIdList, which the getter name
     * alone would turn into zendfdIdList.
     */
    @JsonProperty("zEndfdIdList")
    public List<String> getZEndfdIdList() {
        return this.zEndfdIdList;
    }

    public void setZEndfdIdList(List<String> zEndfdIdList) {
        this.zEndfdIdList = zEndfdIdList;
    }

    /**
     * Returns the wrapper, so a caller that unboxes it must allow for null after setSub(null) or a
     * JSON null.
     */
    @JsonProperty("sub")
    public Boolean getSub() {
        return this.sub;
    }

    public void setSub(Boolean sub) {
        this.sub = sub;
    }
}
