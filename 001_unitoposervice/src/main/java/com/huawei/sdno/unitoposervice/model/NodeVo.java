/*
 * Describes one topology node returned by the node queries: its identity, type, position, state,
 * product and icon, a link to its parent, and flags for boundary status and movability. Jackson
 * writes and reads the fields directly and ignores unknown keys. Every field defaults to null, so
 * a value the query does not fill stays null. Numbers and flags are boxed types, and a caller that
 * unboxes an unset value gets a NullPointerException.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * A topology node as returned by the node queries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class NodeVo {
    /**
     * A child's parentInsId names its parent by this kind of ID, while its parentResId uses the
     * parent's resId.
     */
    @JsonProperty("instanceId")
    private String instanceId = null;

    @JsonProperty("name")
    private String name = null;

    @JsonProperty("resId")
    private String resId = null;

    /**
     * Node type name, e.g. "NE", "SUBNET", "SITE".
     */
    @JsonProperty("nodeType")
    private String nodeType = null;

    /**
     * layer and treeLevel are separate Integer fields and nothing here ties one to the other, so
     * set each one explicitly.
     */
    @JsonProperty("layer")
    private Integer layer = null;

    @JsonProperty("coordinate")
    @Valid
    private Coordinate coordinate = null;

    /**
     * Operational state is kept as free text with no enumeration check.
     */
    @JsonProperty("operState")
    private String operState = null;

    @JsonProperty("typeId")
    private String typeId = null;

    @JsonProperty("treeLevel")
    private Integer treeLevel = null;

    @JsonProperty("productName")
    private String productName = null;

    @JsonProperty("parentInsId")
    private String parentInsId = null;

    @JsonProperty("parentResId")
    private String parentResId = null;

    /**
     * parentType is a plain string here, not the enum used when creating nodes, so any value
     * passes through unchanged.
     */
    @JsonProperty("parentType")
    private String parentType = null;

    /**
     * iconType is stored as given and is not derived from nodeType in this class.
     */
    @JsonProperty("iconType")
    private String iconType = null;

    /**
     * 1 when the node is a boundary NE at the lowest level queried, else 0 or unset.
     */
    @JsonProperty("isInternetNE")
    private Integer isInternetNE = null;

    /**
     * 1 when the node is a boundary node one level above the lowest, else 0 or unset.
     */
    @JsonProperty("ifConnetSubnet")
    private Integer ifConnetSubnet = null;

    /**
     * A Boolean with three states: true, false, or null when the query did not set it.
     */
    @JsonProperty("movable")
    private Boolean movable = null;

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
     * 资源id
     **/
    @JsonProperty("resId")
    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    /**
     * 节点类型
     **/
    @JsonProperty("nodeType")
    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * 层次
     **/
    @JsonProperty("layer")
    public Integer getLayer() {
        return layer;
    }

    public void setLayer(Integer layer) {
        this.layer = layer;
    }

    /**
     * 坐标
     **/
    @JsonProperty("coordinate")
    public Coordinate getCoordinate() {
        // Returns the stored Coordinate itself, so changing it changes this node's position.
        return coordinate;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * 运行状态
     **/
    @JsonProperty("operState")
    public String getOperState() {
        return operState;
    }

    public void setOperState(String operState) {
        this.operState = operState;
    }

    /**
     * 类型id
     **/
    @JsonProperty("typeId")
    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * 树层级
     **/
    @JsonProperty("treeLevel")
    public Integer getTreeLevel() {
        return treeLevel;
    }

    public void setTreeLevel(Integer treeLevel) {
        this.treeLevel = treeLevel;
    }

    /**
     * 产品名
     **/
    @JsonProperty("productName")
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * 父节点实例id
     **/
    @JsonProperty("parentInsId")
    public String getParentInsId() {
        return parentInsId;
    }

    public void setParentInsId(String parentInsId) {
        this.parentInsId = parentInsId;
    }

    /**
     * 父节点资源id
     **/
    @JsonProperty("parentResId")
    public String getParentResId() {
        return parentResId;
    }

    public void setParentResId(String parentResId) {
        this.parentResId = parentResId;
    }

    /**
     * 父节点类型
     **/
    @JsonProperty("parentType")
    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    /**
     * 图标类型
     **/
    @JsonProperty("iconType")
    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    /**
     * 是否域间网元
     **/
    @JsonProperty("isInternetNE")
    public Integer getIsInternetNE() {
        // Returns 1, 0 or null. Compare with Integer.valueOf(1).equals(...), because isInternetNE
        // == 1 unboxes and throws NullPointerException when the flag is unset.
        return isInternetNE;
    }

    public void setIsInternetNE(Integer isInternetNE) {
        this.isInternetNE = isInternetNE;
    }

    /**
     * 是否连接子网
     **/
    @JsonProperty("ifConnetSubnet")
    public Integer getIfConnetSubnet() {
        // Like getIsInternetNE, this may return null, which a caller should treat apart from 0.
        return ifConnetSubnet;
    }

    public void setIfConnetSubnet(Integer ifConnetSubnet) {
        this.ifConnetSubnet = ifConnetSubnet;
    }

    /**
     * 是否可移动
     **/
    @JsonProperty("movable")
    public Boolean getMovable() {
        // Boolean.TRUE.equals(getMovable()) treats an unset flag as not movable without risking an
        // unboxing failure.
        return movable;
    }

    public void setMovable(Boolean movable) {
        this.movable = movable;
    }
}
