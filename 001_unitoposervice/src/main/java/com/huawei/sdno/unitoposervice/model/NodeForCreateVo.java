package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * A node to create: a subnet, a site or a single-NE site. NodeForUpdateVo extends it and
 * redeclares some fields under the same names with its own limits, so the field names here must
 * stay equal to those.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class NodeForCreateVo {
    /**
     * No field here carries a size or not-null constraint, so null or empty values pass
     * validation.
     */
    @JsonProperty("name")
    @Valid
    private String name = null;

    /**
     * With Jackson's defaults, an input string other than GIS or PHYSICAL fails deserialization
     * instead of becoming null.
     */
    @JsonProperty("coordinateType")
    private CoordinateTypeEnum coordinateType = null;

    /**
     * The coordinate is given in the system named by coordinateType; the two are set separately
     * and nothing checks that both are present.
     */
    @JsonProperty("coordinate")
    @Valid
    private Coordinate coordinate = null;

    @JsonProperty("parentInsId")
    @Valid
    private String parentInsId = null;

    @JsonProperty("domainId")
    @Valid
    private String domainId = null;

    @JsonProperty("instanceId")
    @Valid
    private String instanceId = null;

    @JsonProperty("resId")
    @Valid
    private String resId = null;

    /**
     * Set separately from parentInsId; a null parentInsId with a parentType other than ROOT is not
     * rejected here.
     */
    @JsonProperty("parentType")
    private ParentTypeEnum parentType = null;

    @JsonProperty("nodeType")
    private NodeTypeEnum nodeType = null;

    /**
     * 节点名称
     **/
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 坐标类型
     **/
    @JsonProperty("coordinateType")
    public CoordinateTypeEnum getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(CoordinateTypeEnum coordinateType) {
        this.coordinateType = coordinateType;
    }

    /**
     * 输入坐标
     **/
    @JsonProperty("coordinate")
    public Coordinate getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * 父节点id; null means the node is created under the root
     **/
    @JsonProperty("parentInsId")
    public String getParentInsId() {
        return parentInsId;
    }

    public void setParentInsId(String parentInsId) {
        this.parentInsId = parentInsId;
    }

    /**
     * 域id
     **/
    @JsonProperty("domainId")
    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    /**
     * 节点实例id
     **/
    @JsonProperty("instanceId")
    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * 关联资源id; for a site, the site id
     **/
    @JsonProperty("resId")
    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    /**
     * 父节点类型
     **/
    @JsonProperty("parentType")
    public ParentTypeEnum getParentType() {
        return parentType;
    }

    public void setParentType(ParentTypeEnum parentType) {
        this.parentType = parentType;
    }

    /**
     * 节点类型
     **/
    @JsonProperty("nodeType")
    public NodeTypeEnum getNodeType() {
        return nodeType;
    }

    public void setNodeType(NodeTypeEnum nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * Coordinate system of the given coordinate.
     */
    public enum CoordinateTypeEnum {
        @JsonProperty("GIS")
        GIS,
        @JsonProperty("PHYSICAL")
        PHYSICAL
    }

    /**
     * Type of the parent node; the names match the node type names of the topology.
     */
    public enum ParentTypeEnum {
        @JsonProperty("ROOT")
        ROOT,
        @JsonProperty("FD")
        FD,
        @JsonProperty("NCD")
        NCD,
        @JsonProperty("SUBNET")
        SUBNET,
        @JsonProperty("SITE")
        SITE
    }

    /**
     * Type of the node to create. SUBNET is created one at a time; SITE and SINGLE_NE_SITE in
     * batches.
     */
    public enum NodeTypeEnum {
        @JsonProperty("SUBNET")
        SUBNET,
        @JsonProperty("SITE")
        SITE,
        @JsonProperty("SINGLE_NE_SITE")
        SINGLE_NE_SITE
    }
}
