/*
 * Holds one link as carried in a topology view result: its two end nodes and their network layers,
 * a link count, state values, link ids and a few measures. Jackson maps JSON to the private fields
 * by the names in @JsonProperty, and drops any JSON property with no matching field on read. The
 * javax.validation limits on each field apply only when a validator checks the object. Several
 * accessors override LinkBase, so code holding the link as a LinkBase reads and writes the fields
 * kept here.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.Size;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class TopoSingleViewLink extends LinkBase {
    /**
     * 目的节点的唯一标识.
     */
    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("toId")
    private String toId = null;

    /**
     * 链路数量
     */
    @Min(0)
    @Max(2147483647)
    @Valid
    @JsonProperty("linkNum")
    private Integer linkNum = null;

    /**
     * 相应的状态对应的 linkTypes。
     */
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("operStateResultLinkTypes")
    private String operStateResultLinkTypes = null;

    /**
     * 延迟
     */
    @Min(0)
    @Max(2147483647)
    @Valid
    @JsonProperty("latency")
    private Double latency = null;

    /**
     * 链路所属的网络层级
     */
    @Min(0)
    @Max(100)
    @Valid
    @JsonProperty("linkLayer")
    private Integer linkLayer = null;

    /**
     * 资源id。
     */
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("resId")
    private String resId = null;

    /**
     * 源节点的唯一标识.
     */
    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("fromId")
    private String fromId = null;

    /**
     * 目的节点所属的网络层级
     */
    @Min(0)
    @Max(100)
    @Valid
    @JsonProperty("toLayer")
    private Integer toLayer = null;

    /**
     * true表示包含相应的crossLink，false表示不包含。默认为false
     */
    @Valid
    @JsonProperty("isContainsCrossLink")
    private Boolean isContainsCrossLink = false;

    /**
     * 用于展示每个分组的状态。
     */
    @Valid
    @JsonProperty("operStateGroupDetail")
    private Map<String,String> operStateGroupDetail = new HashMap<>();

    /**
     * linkTypes关联的linkId列表
     */
    @Size(max = 100000, min = 0)
    @Valid
    @JsonProperty("linkIds")
    private List<String> linkIds = new ArrayList<>();

    /**
     * 组合过后的状态字段
     */
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("operState")
    private String operState = null;

    /**
     * 链路的名称
     */
    @Size(max = 255, min = 1)
    @Valid
    @JsonProperty("name")
    private String name = null;

    /**
     * 链路的类型
     */
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("linkType")
    private String linkType = null;

    /**
     * 带宽计算效率。单位：百分比
     */
    @Min(0)
    @Max(100)
    @Valid
    @JsonProperty("bwRate")
    private Integer bwRate = null;

    /**
     * 源节点所属的网络层级
     */
    @Min(0)
    @Max(100)
    @Valid
    @JsonProperty("fromLayer")
    private Integer fromLayer = null;

    /**
     * 链路方向。
     */
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("direction")
    private String direction = null;

    /**
     * 目的节点的唯一标识.
     */
    @JsonProperty("toId")
    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    /**
     * 链路数量
     */
    @JsonProperty("linkNum")
    public Integer getLinkNum() {
        return linkNum;
    }

    public void setLinkNum(Integer linkNum) {
        this.linkNum = linkNum;
    }

    /**
     * 相应的状态对应的 linkTypes。
     */
    @JsonProperty("operStateResultLinkTypes")
    public String getOperStateResultLinkTypes() {
        return operStateResultLinkTypes;
    }

    public void setOperStateResultLinkTypes(String operStateResultLinkTypes) {
        this.operStateResultLinkTypes = operStateResultLinkTypes;
    }

    /**
     * 延迟
     */
    @JsonProperty("latency")
    public Double getLatency() {
        return latency;
    }

    public void setLatency(Double latency) {
        this.latency = latency;
    }

    /**
     * 链路所属的网络层级
     */
    @JsonProperty("linkLayer")
    public Integer getLinkLayer() {
        return linkLayer;
    }

    public void setLinkLayer(Integer linkLayer) {
        this.linkLayer = linkLayer;
    }

    /**
     * 资源id。
     */
    @Override
    @JsonProperty("resId")
    public String getResId() {
        // Overrides LinkBase, so a call through a LinkBase reference returns this class's resId
        // field; operState, name and linkType below work the same way.
        return resId;
    }

    @Override
    public void setResId(String resId) {
        this.resId = resId;
    }

    /**
     * 源节点的唯一标识.
     */
    @JsonProperty("fromId")
    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    /**
     * 目的节点所属的网络层级
     */
    @JsonProperty("toLayer")
    public Integer getToLayer() {
        return toLayer;
    }

    public void setToLayer(Integer toLayer) {
        this.toLayer = toLayer;
    }

    /**
     * true表示包含相应的crossLink，false表示不包含。默认为false
     */
    @JsonProperty("isContainsCrossLink")
    public Boolean getIsContainsCrossLink() {
        return isContainsCrossLink;
    }

    /**
     * Passing null replaces the false default, and the getter then returns null rather than false.
     */
    public void setIsContainsCrossLink(Boolean isContainsCrossLink) {
        this.isContainsCrossLink = isContainsCrossLink;
    }

    /**
     * 用于展示每个分组的状态。
     */
    @JsonProperty("operStateGroupDetail")
    public Map<String,String> getOperStateGroupDetail() {
        // Returns the map itself, not a copy, so entries a caller adds or removes change this link
        // and what Jackson writes for operStateGroupDetail.
        return operStateGroupDetail;
    }

    /**
     * Keeps the caller's map reference; null replaces the empty HashMap default, and the getter
     * then returns null.
     */
    public void setOperStateGroupDetail(Map<String,String> operStateGroupDetail) {
        this.operStateGroupDetail = operStateGroupDetail;
    }

    /**
     * linkTypes关联的linkId列表
     */
    @JsonProperty("linkIds")
    public List<String> getLinkIds() {
        return linkIds;
    }

    public void setLinkIds(List<String> linkIds) {
        this.linkIds = linkIds;
    }

    /**
     * 组合过后的状态字段
     */
    @Override
    @JsonProperty("operState")
    public String getOperState() {
        return operState;
    }

    @Override
    public void setOperState(String operState) {
        this.operState = operState;
    }

    /**
     * 链路的名称
     */
    @Override
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 链路的类型
     */
    @Override
    @JsonProperty("linkType")
    public String getLinkType() {
        return linkType;
    }

    @Override
    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    /**
     * 带宽计算效率。单位：百分比
     */
    @JsonProperty("bwRate")
    public Integer getBwRate() {
        return bwRate;
    }

    /**
     * bwRate is a percentage. Its 0 to 100 bounds are checked only by validation, so a value such
     * as 150 is stored here unchanged.
     */
    public void setBwRate(Integer bwRate) {
        this.bwRate = bwRate;
    }

    /**
     * 源节点所属的网络层级
     */
    @JsonProperty("fromLayer")
    public Integer getFromLayer() {
        return fromLayer;
    }

    public void setFromLayer(Integer fromLayer) {
        this.fromLayer = fromLayer;
    }

    /**
     * 链路方向。
     */
    @JsonProperty("direction")
    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

}
