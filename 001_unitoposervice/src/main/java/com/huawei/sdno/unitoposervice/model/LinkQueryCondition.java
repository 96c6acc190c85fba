/*
 * Collects the filters of a link query, such as domain and parent ids, element ids, state, type,
 * view, tree depth, node types, sites to expand and a marker, each bound by Jackson straight to
 * its field. Bean Validation annotations limit each value, and null passes every check here, so
 * any filter may be left out. LinkDetailCondition extends this class, redeclares the same fields
 * with the same limits and overrides each of their accessors, so a subclass instance reads and
 * writes its own copies rather than these.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class LinkQueryCondition {

    /**
     * domainId, when given, must be 1 to 36 characters: an empty string fails, null passes.
     */
    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("domainId")
    private String domainId = null;

    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("parentInsId")
    private String parentInsId = null;

    /**
     * refNEIds is one string of up to a million characters rather than a list; an empty string
     * fails the minimum of 1.
     */
    @Size(max = 1000000, min = 1)
    @Valid
    @JsonProperty("refNEIds")
    private String refNEIds = null;

    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("operState")
    private String operState = null;

    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("linkType")
    private String linkType = null;

    /**
     * layering starts false and the two lists start empty, so a request that omits these keys
     * still yields non-null values; an explicit JSON null overwrites the default with null.
     */
    @Valid
    @JsonProperty("layering")
    private Boolean layering = false;

    @Valid
    @JsonProperty("isInSite")
    private Boolean isInSite = null;

    @Size(max = 1000, min = 0)
    @Valid
    @JsonProperty("expandSites")
    private List<String> expandSites = new ArrayList<String>();

    @Valid
    @JsonProperty("isCrossDomain")
    private Boolean isCrossDomain = null;

    /**
     * treeLevel accepts 0 through 100 inclusive; 101 fails validation.
     */
    @Min(0L)
    @Max(100L)
    @Valid
    @JsonProperty("treeLevel")
    private Integer treeLevel = null;

    /**
     * At most 10 node types, like at most 1000 expand sites, are allowed; the entries themselves
     * are not checked.
     */
    @Size(max = 10, min = 0)
    @Valid
    @JsonProperty("nodeTypes")
    private List<String> nodeTypes = new ArrayList<String>();

    /**
     * The pattern must match the whole value, so NETWORK and PREPARE-NETWORK pass while network or
     * NETWORKS fail; null skips the check.
     */
    @Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK")
    @Valid
    @JsonProperty("viewType")
    private String viewType = null;

    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("requestUUid")
    private String requestUUid = null;

    /**
     * As with the other counters, the maximum equals Integer.MAX_VALUE, so only negative markers
     * fail.
     */
    @Min(0L)
    @Max(2147483647L)
    @Valid
    @JsonProperty("marker")
    private Integer marker = null;

    @JsonProperty("domainId")
    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    @JsonProperty("parentInsId")
    public String getParentInsId() {
        return parentInsId;
    }

    public void setParentInsId(String parentInsId) {
        this.parentInsId = parentInsId;
    }

    @JsonProperty("refNEIds")
    public String getRefNEIds() {
        return refNEIds;
    }

    public void setRefNEIds(String refNEIds) {
        this.refNEIds = refNEIds;
    }

    @JsonProperty("operState")
    public String getOperState() {
        return operState;
    }

    public void setOperState(String operState) {
        this.operState = operState;
    }

    @JsonProperty("linkType")
    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    @JsonProperty("layering")
    public Boolean getLayering() {
        return layering;
    }

    public void setLayering(Boolean layering) {
        this.layering = layering;
    }

    @JsonProperty("isInSite")
    public Boolean getIsInSite() {
        return isInSite;
    }

    public void setIsInSite(Boolean isInSite) {
        this.isInSite = isInSite;
    }

    /**
     * Returns the live list, so a caller's changes show in this condition; setExpandSites stores
     * the given list itself rather than a copy.
     */
    @JsonProperty("expandSites")
    public List<String> getExpandSites() {
        return expandSites;
    }

    public void setExpandSites(List<String> expandSites) {
        this.expandSites = expandSites;
    }

    @JsonProperty("isCrossDomain")
    public Boolean getIsCrossDomain() {
        return isCrossDomain;
    }

    public void setIsCrossDomain(Boolean isCrossDomain) {
        this.isCrossDomain = isCrossDomain;
    }

    @JsonProperty("treeLevel")
    public Integer getTreeLevel() {
        return treeLevel;
    }

    public void setTreeLevel(Integer treeLevel) {
        this.treeLevel = treeLevel;
    }

    @JsonProperty("nodeTypes")
    public List<String> getNodeTypes() {
        return nodeTypes;
    }

    public void setNodeTypes(List<String> nodeTypes) {
        this.nodeTypes = nodeTypes;
    }

    @JsonProperty("viewType")
    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    @JsonProperty("requestUUid")
    public String getRequestUUid() {
        return requestUUid;
    }

    public void setRequestUUid(String requestUUid) {
        this.requestUUid = requestUUid;
    }

    @JsonProperty("marker")
    public Integer getMarker() {
        return marker;
    }

    public void setMarker(Integer marker) {
        this.marker = marker;
    }

}
