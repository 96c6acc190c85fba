/*
 * Places one resource on a plane: a required resource id, x and y values, and the id of the subnet
 * it sits in. Jackson binds the hyphenated keys such as "x-axis" directly to the fields and
 * ignores unknown keys. Range and length limits apply only when a validator runs.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * ResCoordinate
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ResCoordinate {
    /**
     * Must be present and 1 to 36 characters long. An empty id fails, as does a null.
     */
    @Size(max = 36, min = 1)
    @NotNull
    @Valid
    @JsonProperty("resId")
    private String resId = null;

    /**
     * Both axes share the bounds of -1,000,000 to 1,000,000 inclusive. For example, 1000000.0
     * passes and 1000000.5 fails. A null axis is not checked.
     */
    @Min(-1000000L)
    @Max(1000000L)
    @Valid
    @JsonProperty("x-axis")
    private Double xAxis = null;

    @Min(-1000000L)
    @Max(1000000L)
    @Valid
    @JsonProperty("y-axis")
    private Double yAxis = null;

    /**
     * This is optional, but when set it must be 1 to 36 characters.
     */
    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("ref-parent-subnet")
    private String refParentSubnet = null;


/**
* 资源标识
* @return resId
**/
  @JsonProperty("resId")
  public String getResId() {
    return resId;
  }

  public void setResId(String resId) {
    this.resId = resId;
  }


/**
* x轴坐标点
* @return xAxis
**/
  @JsonProperty("x-axis")
  public Double getXAxis() {
    return xAxis;
  }

  public void setXAxis(Double xAxis) {
    this.xAxis = xAxis;
  }


/**
* y轴坐标点
* @return yAxis
**/
  @JsonProperty("y-axis")
  public Double getYAxis() {
    return yAxis;
  }

  public void setYAxis(Double yAxis) {
    this.yAxis = yAxis;
  }


/**
* 资源所在节点标识
* @return refParentSubnet
**/
  @JsonProperty("ref-parent-subnet")
  public String getRefParentSubnet() {
    return refParentSubnet;
  }

  public void setRefParentSubnet(String refParentSubnet) {
    this.refParentSubnet = refParentSubnet;
  }
}
