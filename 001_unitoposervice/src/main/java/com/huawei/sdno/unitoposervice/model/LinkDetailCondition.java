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

/**
 * Adds paging, source/sink and link filters to LinkQueryCondition. It redeclares the inherited
 * fields under the same names and overrides their accessors. The overriding getters and setters
 * touch only this class's copies, and the base class's same-named private fields keep their
 * initial values. A limit must therefore be edited here to take effect for this type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class LinkDetailCondition extends LinkQueryCondition{

    /**
     * At most 100 source NE ids. An omitted key yields an empty list, while an explicit JSON null
     * leaves null.
     */
    @Size(max = 100, min = 0)
    @Valid
    @JsonProperty("sourceNeIdList")
    private List<String> sourceNeIdList = new ArrayList<String>();
    
    /**
     * Up to 255 characters. Empty strings and null both pass.
     */
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("sourceNeName")
    private String sourceNeName = null;
    
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("requestUUid")
    private String requestUUid = null;
    
    /**
     * No default applies here, unlike layering, so null means the filter was not given.
     */
    @Valid
    @JsonProperty("isCrossDomain")
    private Boolean isCrossDomain = null;
    
    /**
     * Same 100-entry limit as the source list.
     */
    @Size(max = 100, min = 0)
    @Valid
    @JsonProperty("sinkNeIdList")
    private List<String> sinkNeIdList = new ArrayList<String>();
    
    /**
     * Page size runs from 1 to 10000, so zero is rejected. Null passes, so a missing size reaches
     * callers as null.
     */
    @Min(1L)
    @Max(10000L)
    @Valid
    @JsonProperty("pageSize")
    private Integer pageSize = null;
    
    /**
     * Becomes false only when the key is omitted. An explicit null still yields null, so readers
     * must handle null.
     */
    @Valid
    @JsonProperty("layering")
    private Boolean layering = false;
    
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("sinkNeName")
    private String sinkNeName = null;
    
    /**
     * Up to 1000 entries. The getter returns the live list, so changes made by callers alter this
     * object.
     */
    @Size(max = 1000, min = 0)
    @Valid
    @JsonProperty("expandSites")
    private List<String> expandSites = new ArrayList<String>();
    
    /**
     * The lowest accepted page number is 0 and the highest is 1,000,000.
     */
    @Min(0L)
    @Max(1000000L)
    @Valid
    @JsonProperty("pageNum")
    private Integer pageNum = null;
    
    /**
     * 1 to 36 characters. An empty string fails, but null passes.
     */
    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("domainId")
    private String domainId = null;
    
    /**
     * Becomes false when the key is omitted. An explicit null yields null.
     */
    @Valid
    @JsonProperty("isBwUtilization")
    private Boolean isBwUtilization = false;
    
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("linkName")
    private String linkName = null;
    
    /**
     * Up to 80 characters, and an empty string is allowed.
     */
    @Size(max = 80, min = 0)
    @Valid
    @JsonProperty("edgeId")
    private String edgeId = null;
    
    /**
     * The range is 0 to 100 inclusive.
     */
    @Min(0L)
    @Max(100L)
    @Valid
    @JsonProperty("treeLevel")
    private Integer treeLevel = null;
    
    /**
     * At most 1000 link ids.
     */
    @Size(max = 1000, min = 0)
    @Valid
    @JsonProperty("linkIdList")
    private List<String> linkIdList = new ArrayList<String>();
    
    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("parentInsId")
    private String parentInsId = null;
    
    /**
     * The minimum of 1 rejects an empty string, but null still passes.
     */
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("operState")
    private String operState = null;
    
    /**
     * The bound is Integer.MAX_VALUE, so only negatives are rejected.
     */
    @Min(0L)
    @Max(2147483647L)
    @Valid
    @JsonProperty("marker")
    private Integer marker = null;
    
    /**
     * The whole value must match one of the four words exactly, case included. "network" or
     * "NETWORK " fails, and null passes.
     */
    @Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK")
    @Valid
    @JsonProperty("viewType")
    private String viewType = null;
    
    /**
     * Has no default, so null means the filter was not given.
     */
    @Valid
    @JsonProperty("isInSite")
    private Boolean isInSite = null;
    
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("linkType")
    private String linkType = null;
    
    /**
     * One string, not a list, of 1 to 1,000,000 characters.
     */
    @Size(max = 1000000, min = 1)
    @Valid
    @JsonProperty("refNEIds")
    private String refNEIds = null;
    
    /**
     * At most 10 node types.
     */
    @Size(max = 10, min = 0)
    @Valid
    @JsonProperty("nodeTypes")
    private List<String> nodeTypes = new ArrayList<String>();

    /**
     * @return the sourceNeIdList
     */
    @JsonProperty("sourceNeIdList")
    public List<String> getSourceNeIdList() {
        return sourceNeIdList;
    }

    /**
     * @param sourceNeIdList
     *            the sourceNeIdList to set
     */
    public void setSourceNeIdList(List<String> sourceNeIdList) {
        this.sourceNeIdList = sourceNeIdList;
    }

    /**
     * @return the sourceNeName
     */
    @JsonProperty("sourceNeName")
    public String getSourceNeName() {
        return sourceNeName;
    }

    /**
     * @param sourceNeName
     *            the sourceNeName to set
     */
    public void setSourceNeName(String sourceNeName) {
        this.sourceNeName = sourceNeName;
    }

    /**
     * @return the requestUUid
     */
    @Override
    @JsonProperty("requestUUid")
    public String getRequestUUid() {
        return requestUUid;
    }

    /**
     * @param requestUUid
     *            the requestUUid to set
     */
    @Override
    public void setRequestUUid(String requestUUid) {
        this.requestUUid = requestUUid;
    }

    /**
     * @return the isCrossDomain
     */
    @Override
    @JsonProperty("isCrossDomain")
    public Boolean getIsCrossDomain() {
        return isCrossDomain;
    }

    /**
     * @param isCrossDomain
     *            the isCrossDomain to set
     */
    @Override
    public void setIsCrossDomain(Boolean isCrossDomain) {
        this.isCrossDomain = isCrossDomain;
    }

    /**
     * @return the sinkNeIdList
     */
    @JsonProperty("sinkNeIdList")
    public List<String> getSinkNeIdList() {
        return sinkNeIdList;
    }

    /**
     * @param sinkNeIdList
     *            the sinkNeIdList to set
     */
    public void setSinkNeIdList(List<String> sinkNeIdList) {
        this.sinkNeIdList = sinkNeIdList;
    }

    /**
     * @return the pageSize
     */
    @JsonProperty("pageSize")
    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * @param pageSize
     *            the pageSize to set
     */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * @return the layering
     */
    @Override
    @JsonProperty("layering")
    public Boolean getLayering() {
        return layering;
    }

    /**
     * @param layering
     *            the layering to set
     */
    @Override
    public void setLayering(Boolean layering) {
        this.layering = layering;
    }

    /**
     * @return the sinkNeName
     */
    @JsonProperty("sinkNeName")
    public String getSinkNeName() {
        return sinkNeName;
    }

    /**
     * @param sinkNeName
     *            the sinkNeName to set
     */
    public void setSinkNeName(String sinkNeName) {
        this.sinkNeName = sinkNeName;
    }

    /**
     * @return the expandSites
     */
    @Override
    @JsonProperty("expandSites")
    public List<String> getExpandSites() {
        return expandSites;
    }

    /**
     * @param expandSites
     *            the expandSites to set
     */
    @Override
    public void setExpandSites(List<String> expandSites) {
        this.expandSites = expandSites;
    }

    /**
     * @return the pageNum
     */
    @JsonProperty("pageNum")
    public Integer getPageNum() {
        return pageNum;
    }

    /**
     * @param pageNum
     *            the pageNum to set
     */
    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * @return the domainId
     */
    @Override
    @JsonProperty("domainId")
    public String getDomainId() {
        return domainId;
    }

    /**
     * @param domainId
     *            the domainId to set
     */
    @Override
    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    /**
     * @return the isBwUtilization
     */
    @JsonProperty("isBwUtilization")
    public Boolean getIsBwUtilization() {
        return isBwUtilization;
    }

    /**
     * @param isBwUtilization
     *            the isBwUtilization to set
     */
    public void setIsBwUtilization(Boolean isBwUtilization) {
        this.isBwUtilization = isBwUtilization;
    }

    /**
     * @return the linkName
     */
    @JsonProperty("linkName")
    public String getLinkName() {
        return linkName;
    }

    /**
     * @param linkName
     *            the linkName to set
     */
    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    /**
     * @return the edgeId
     */
    @JsonProperty("edgeId")
    public String getEdgeId() {
        return edgeId;
    }

    /**
     * @param edgeId
     *            the edgeId to set
     */
    public void setEdgeId(String edgeId) {
        this.edgeId = edgeId;
    }

    /**
     * @return the treeLevel
     */
    @Override
    @JsonProperty("treeLevel")
    public Integer getTreeLevel() {
        return treeLevel;
    }

    /**
     * @param treeLevel
     *            the treeLevel to set
     */
    @Override
    public void setTreeLevel(Integer treeLevel) {
        this.treeLevel = treeLevel;
    }

    /**
     * @return the linkIdList
     */
    @JsonProperty("linkIdList")
    public List<String> getLinkIdList() {
        return linkIdList;
    }

    /**
     * @param linkIdList
     *            the linkIdList to set
     */
    public void setLinkIdList(List<String> linkIdList) {
        this.linkIdList = linkIdList;
    }

    /**
     * @return the parentInsId
     */
    @Override
    @JsonProperty("parentInsId")
    public String getParentInsId() {
        return parentInsId;
    }

    /**
     * @param parentInsId
     *            the parentInsId to set
     */
    @Override
    public void setParentInsId(String parentInsId) {
        this.parentInsId = parentInsId;
    }

    /**
     * @return the operState
     */
    @Override
    @JsonProperty("operState")
    public String getOperState() {
        return operState;
    }

    /**
     * @param operState
     *            the operState to set
     */
    @Override
    public void setOperState(String operState) {
        this.operState = operState;
    }

    /**
     * @return the marker
     */
    @Override
    @JsonProperty("marker")
    public Integer getMarker() {
        return marker;
    }

    /**
     * @param marker
     *            the marker to set
     */
    @Override
    public void setMarker(Integer marker) {
        this.marker = marker;
    }

    /**
     * @return the viewType
     */
    @Override
    @JsonProperty("viewType")
    public String getViewType() {
        return viewType;
    }

    /**
     * @param viewType
     *            the viewType to set
     */
    @Override
    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * @return the isInSite
     */
    @Override
    @JsonProperty("isInSite")
    public Boolean getIsInSite() {
        return isInSite;
    }

    /**
     * @param isInSite
     *            the isInSite to set
     */
    @Override
    public void setIsInSite(Boolean isInSite) {
        this.isInSite = isInSite;
    }

    /**
     * @return the linkType
     */
    @Override
    @JsonProperty("linkType")
    public String getLinkType() {
        return linkType;
    }

    /**
     * @param linkType
     *            the linkType to set
     */
    @Override
    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    /**
     * @return the refNEIds
     */
    @Override
    @JsonProperty("refNEIds")
    public String getRefNEIds() {
        return refNEIds;
    }

    /**
     * @param refNEIds
     *            the refNEIds to set
     */
    @Override
    public void setRefNEIds(String refNEIds) {
        this.refNEIds = refNEIds;
    }

    /**
     * @return the nodeTypes
     */
    @Override
    @JsonProperty("nodeTypes")
    public List<String> getNodeTypes() {
        return nodeTypes;
    }

    /**
     * @param nodeTypes
     *            the nodeTypes to set
     */
    @Override
    public void setNodeTypes(List<String> nodeTypes) {
        this.nodeTypes = nodeTypes;
    }

}
