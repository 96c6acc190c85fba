/*
 * Describes a visible map area as four corner points, a center point and a scale, each a nested
 * object bound by field from the JSON keys shown. None is required, and unknown keys are ignored.
 * Because every field carries @Valid, validating a Scope also validates whichever of these nested
 * objects are non-null.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * Scope
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class Scope {
    /**
     * Each corner is independent: the code does not require all four, nor check that they form a
     * rectangle. A Scope with only a center passes.
     */
    @Valid
    @JsonProperty("upperLeft")
    private Coordinate upperLeft = null;

    @Valid
    @JsonProperty("bottomLeft")
    private Coordinate bottomLeft = null;

    @Valid
    @JsonProperty("upperRight")
    private Coordinate upperRight = null;

    @Valid
    @JsonProperty("bottomRight")
    private Coordinate bottomRight = null;

    @Valid
    @JsonProperty("center")
    private Coordinate center = null;

    /**
     * This is validated by cascade like the points. A null scale is allowed.
     */
    @Valid
    @JsonProperty("scale")
    private Scale scale = null;


/**
* upperLeft
* @return upperLeft
**/
  @JsonProperty("upperLeft")
  public Coordinate getUpperLeft() {
    return upperLeft;
  }

  public void setUpperLeft(Coordinate upperLeft) {
    this.upperLeft = upperLeft;
  }


/**
* bottomLeft
* @return bottomLeft
**/
  @JsonProperty("bottomLeft")
  public Coordinate getBottomLeft() {
    return bottomLeft;
  }

  public void setBottomLeft(Coordinate bottomLeft) {
    this.bottomLeft = bottomLeft;
  }


/**
* upperRight
* @return upperRight
**/
  @JsonProperty("upperRight")
  public Coordinate getUpperRight() {
    return upperRight;
  }

  public void setUpperRight(Coordinate upperRight) {
    this.upperRight = upperRight;
  }


/**
* bottomRight
* @return bottomRight
**/
  @JsonProperty("bottomRight")
  public Coordinate getBottomRight() {
    return bottomRight;
  }

  public void setBottomRight(Coordinate bottomRight) {
    this.bottomRight = bottomRight;
  }


/**
* center
* @return center
**/
  @JsonProperty("center")
  public Coordinate getCenter() {
    return center;
  }

  public void setCenter(Coordinate center) {
    this.center = center;
  }


/**
* scale
* @return scale
**/
  @JsonProperty("scale")
  public Scale getScale() {
    return scale;
  }

  /**
   * This is a direct assignment. Replacing the scale drops the previous object without touching
   * the corner or center values.
   */
  public void setScale(Scale scale) {
    this.scale = scale;
  }
}
