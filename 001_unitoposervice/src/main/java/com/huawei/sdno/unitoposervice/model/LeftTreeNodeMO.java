/*
 * Describes one node of the left tree: instance and resource ids, name, parent reference, type,
 * state, product, layer, icon, whether it has children, and an optional position. It is bound from
 * JSON through its fields with unknown keys skipped and no value constraints. It does not extend
 * BaseMO, even though it also has resId and name. Only the nested Coordinate is cascaded into by
 * validation.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * A node of the left tree.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class LeftTreeNodeMO {
    /**
     * 实例ID
     */
    @JsonProperty("instanceId")
    private String instanceId = null;

    /**
     * 资源ID
     */
    @JsonProperty("resId")
    private String resId = null;

    /**
     * 名称
     */
    @JsonProperty("name")
    private String name = null;

    /**
     * 父节点ID
     */
    @JsonProperty("parentInsId")
    private String parentInsId = null;

    /**
     * 节点类型
     */
    @JsonProperty("nodeType")
    private String nodeType = null;

    /**
     * 操作状态
     */
    @JsonProperty("operateState")
    private String operateState = null;

    /**
     * 产品名称
     */
    @JsonProperty("productName")
    private String productName = null;

    /**
     * 网络层级
     */
    @JsonProperty("layer")
    private Integer layer = null;

    /**
     * 图标类型
     */
    @JsonProperty("iconType")
    private String iconType = null;

    /**
     * 是否有子节点
     */
    @JsonProperty("hasSubNodes")
    private Boolean hasSubNodes = null;

    /**
     * 坐标
     */
    @Valid
    @JsonProperty("coordinate")
    private Coordinate coordinate = null;

    /**
     * instanceId and resId are separate fields with separate JSON keys; nothing here ties one to
     * the other.
     */
    @JsonProperty("instanceId")
    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    @JsonProperty("resId")
    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Plain string with no length limit here, although LeftTreeQueryCondition limits its
     * parentInsId to 1 to 36 characters.
     */
    @JsonProperty("parentInsId")
    public String getParentInsId() {
        return parentInsId;
    }

    public void setParentInsId(String parentInsId) {
        this.parentInsId = parentInsId;
    }

    /**
     * A single type string, whereas LeftTreeQueryCondition filters by a list of them.
     */
    @JsonProperty("nodeType")
    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * The JSON key is "operateState", not the "operState" used by BaseMO, so a body meant for one
     * type leaves this field null in the other.
     */
    @JsonProperty("operateState")
    public String getOperateState() {
        return operateState;
    }

    public void setOperateState(String operateState) {
        this.operateState = operateState;
    }

    /**
     * Free text; null when absent.
     */
    @JsonProperty("productName")
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Boxed, so null means no layer was given; no range is enforced.
     */
    @JsonProperty("layer")
    public Integer getLayer() {
        return layer;
    }

    public void setLayer(Integer layer) {
        this.layer = layer;
    }

    /**
     * Free text, with no check against any set of icon kinds.
     */
    @JsonProperty("iconType")
    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    /**
     * Tri-state Boolean: true, false, or null when the key is missing. It must be null-checked
     * before unboxing.
     */
    @JsonProperty("hasSubNodes")
    public Boolean getHasSubNodes() {
        return hasSubNodes;
    }

    public void setHasSubNodes(Boolean hasSubNodes) {
        this.hasSubNodes = hasSubNodes;
    }

    @JsonProperty("coordinate")
    public Coordinate getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }
}
