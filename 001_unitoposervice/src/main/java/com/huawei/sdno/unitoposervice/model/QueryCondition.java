/*
 * Carries the filters a topology view request sends: view type, marker, parent and domain ids,
 * coordinate system, tree depth, site expansion flags, node type and id lists, and an optional
 * visible Scope. Jackson fills the fields directly and drops unknown keys. Each constraint lets
 * null through, so every filter is optional. Limits are enforced only when a validator is applied,
 * at which point validation also cascades into the Scope.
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

/**
 * Queryconditions
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class QueryCondition {
    /**
     * Both constants serialize as their own names. With default Jackson settings, any other text
     * such as "gis" fails deserialization.
     */
    public enum CoordinateTypeEnum {
        @JsonProperty("GIS")
        GIS, @JsonProperty("PHYSICAL")
        PHYSICAL,
    }

    /**
     * The whole string must equal one of the four listed words, case-sensitively. For example,
     * "NETWORK" and "PREPARE-NETWORK" pass, while "network" or "DOMAIN,NETWORK" fail. A null value
     * skips the check.
     */
    @Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK")
    @Valid
    @JsonProperty("viewType")
    private String viewType = null;

    /**
     * The upper bound equals Integer.MAX_VALUE, so in practice only negative markers such as -1
     * are rejected.
     */
    @Min(0L)
    @Max(2147483647L)
    @Valid
    @JsonProperty("marker")
    private Integer marker = null;

    /**
     * The size here counts characters, from 1 to 36. An empty string fails, a null passes, and a
     * 37-character id fails.
     */
    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("parentInsId")
    private String parentInsId = null;

    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("domainId")
    private String domainId = null;

    /**
     * Starts as PHYSICAL, so a request that omits the key gets physical coordinates. A request
     * that sends an explicit null overwrites the default with null.
     */
    @JsonProperty("coordinateType")
    private CoordinateTypeEnum coordinateType = CoordinateTypeEnum.PHYSICAL;

    @Min(0L)
    @Max(100L)
    @Valid
    @JsonProperty("treeLevel")
    private Integer treeLevel = null;

    /**
     * Defaults to false when absent, unlike isCluster below, which stays null. Readers must handle
     * null for isCluster but not, by default, here.
     */
    @Valid
    @JsonProperty("isInSite")
    private Boolean isInSite = false;

    /**
     * Holds up to 1000 site ids. The list starts empty rather than null, so readers can iterate
     * without a null check unless JSON or a setter supplied null.
     */
    @Size(max = 1000, min = 0)
    @Valid
    @JsonProperty("expandSites")
    private List<String> expandSites = new ArrayList<>();

    @Valid
    @JsonProperty("isCluster")
    private Boolean isCluster = null;

    /**
     * This list is capped far lower than the id lists, at 10 entries. For example, an 11-element
     * nodeTypes fails validation.
     */
    @Size(max = 10, min = 0)
    @Valid
    @JsonProperty("nodeTypes")
    private List<String> nodeTypes = new ArrayList<>();

    /**
     * Holds up to 1000 ids. An empty list passes.
     */
    @Size(max = 1000, min = 0)
    @Valid
    @JsonProperty("nodeIdList")
    private List<String> nodeIdList = new ArrayList<>();

    /**
     * Null means no scope was given. When present, its corner, center and scale objects are
     * validated in turn.
     */
    @Valid
    @JsonProperty("scope")
    private Scope scope = null;

    /**
     * viewType
     *
     * @return viewType
     **/
    @JsonProperty("viewType")
    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * 清除标识
     *
     * @return marker
     **/
    @JsonProperty("marker")
    public Integer getMarker() {
        return marker;
    }

    public void setMarker(Integer marker) {
        this.marker = marker;
    }

    /**
     * parentInsId
     *
     * @return parentInsId
     **/
    @JsonProperty("parentInsId")
    public String getParentInsId() {
        return parentInsId;
    }

    public void setParentInsId(String parentInsId) {
        this.parentInsId = parentInsId;
    }

    /**
     * domainId
     *
     * @return domainId
     **/
    @JsonProperty("domainId")
    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    /**
     * coordinateType
     *
     * @return coordinateType
     **/
    @JsonProperty("coordinateType")
    public CoordinateTypeEnum getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(CoordinateTypeEnum coordinateType) {
        this.coordinateType = coordinateType;
    }

    /**
     * 树结构层级
     *
     * @return treeLevel
     **/
    @JsonProperty("treeLevel")
    public Integer getTreeLevel() {
        return treeLevel;
    }

    public void setTreeLevel(Integer treeLevel) {
        this.treeLevel = treeLevel;
    }

    /**
     * 是否展开位于本站点内的children数据
     *
     * @return isInSite
     **/
    @JsonProperty("isInSite")
    public Boolean getIsInSite() {
        return isInSite;
    }

    public void setIsInSite(Boolean isInSite) {
        this.isInSite = isInSite;
    }

    /**
     * 展开指定children链接的站点，格式: id1, id2, id3...
     *
     * @return expandSites
     **/
    @JsonProperty("expandSites")
    public List<String> getExpandSites() {
        return expandSites;
    }

    /**
     * This stores the caller's list itself rather than a copy, so later changes to that list show
     * through the getter. The same applies to the other list setters.
     */
    public void setExpandSites(List<String> expandSites) {
        this.expandSites = expandSites;
    }

    /**
     * 是否按类型展开cluster
     *
     * @return isCluster
     **/
    @JsonProperty("isCluster")
    public Boolean getIsCluster() {
        return isCluster;
    }

    public void setIsCluster(Boolean isCluster) {
        this.isCluster = isCluster;
    }

    /**
     * 页面上默认可见的节点类型,格式: type1. type2, type3...
     *
     * @return nodeTypes
     **/
    @JsonProperty("nodeTypes")
    public List<String> getNodeTypes() {
        return nodeTypes;
    }

    public void setNodeTypes(List<String> nodeTypes) {
        this.nodeTypes = nodeTypes;
    }

    /**
     * 页面未展开的概要链接，格式: id1,id2,id3...
     *
     * @return nodeIdList
     **/
    @JsonProperty("nodeIdList")
    public List<String> getNodeIdList() {
        return nodeIdList;
    }

    public void setNodeIdList(List<String> nodeIdList) {
        this.nodeIdList = nodeIdList;
    }

    /**
     * scope
     *
     * @return scope
     **/
    @JsonProperty("scope")
    public Scope getScope() {
        return scope;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }
}
