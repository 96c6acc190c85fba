/*
 * Wraps one bearer route of an inter-domain link as a list of tunnel entries under
 * "segment-path-list". Jackson binds it by field and ignores unknown keys, and validation cascades
 * into every entry.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * 域间链路承载隧道路径
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class SegmentPath   {
  /**
   * Null fails validation, but an empty list passes. Starting as an empty ArrayList keeps it
   * non-null unless JSON or the setter replaces it.
   */
  @NotNull
  @Valid
  @JsonProperty("segment-path-list")
  private List<SegmentBearerPath> segmentPathList = new ArrayList<>();

/**
* 域间链路承载隧道
* @return segmentPathList
**/
  @JsonProperty("segment-path-list")
  public List<SegmentBearerPath> getSegmentPathList() {
    return segmentPathList;
  }

  public void setSegmentPathList(List<SegmentBearerPath> segmentPathList) {
    this.segmentPathList = segmentPathList;
  }
}
