/*
 * Describes a batch of node coordinate updates for one view type and one coordinate system. All
 * three fields are @NotNull, so a JSON body missing viewType or coordinateType fails validation.
 * Jackson binds the fields directly and ignores unknown keys.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

/**

 TopoNodeCoordinates
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
getterVisibility = JsonAutoDetect.Visibility.NONE,
setterVisibility = JsonAutoDetect.Visibility.NONE)
public class TopoNodeCoordinates {
/**
 * The pattern must match the whole string and is case-sensitive. For example, "NETWORK" and
 * "PREPARE-NETWORK" pass, while "network" or "NETWORK1" fail.
 */
@JsonProperty("viewType")
@Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK")@NotNull
@Valid
private String viewType = null;

/**
 * A JSON value other than "GIS" or "PHYSICAL" cannot be turned into this enum.
 */
@JsonProperty("coordinateType")
@NotNull
private CoordinateTypeEnum coordinateType = null;

@JsonProperty("nodes")
@NotNull
@Valid
private List<NodeForUpdateVo> nodes = new ArrayList<NodeForUpdateVo>();







/**
		 视图类型
         **/
        @JsonProperty("viewType")
        public String getViewType() {
        return viewType;
        }
        public void setViewType(String viewType) {
        this.viewType = viewType;
        }

/**
 坐标类型
 **/
@JsonProperty("coordinateType")
public CoordinateTypeEnum getCoordinateType() {
        return coordinateType;
        }
public void setCoordinateType(CoordinateTypeEnum coordinateType) {
        this.coordinateType = coordinateType;
        }

/**
 节点列表
 **/
        @JsonProperty("nodes")
        public List<NodeForUpdateVo> getNodes() {
        return nodes;
        }
        public void setNodes(List<NodeForUpdateVo> nodes) {
        this.nodes = nodes;
        }


/**
 * The trailing semicolon ends the constant list. It has no effect because the enum declares no
 * members.
 */
public enum CoordinateTypeEnum{
@JsonProperty("GIS")
GIS,
@JsonProperty("PHYSICAL")
PHYSICAL,
;
}
}
