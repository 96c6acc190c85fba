/*
 * Holds site counts per category: IP, cross, OTN and OLA. Each count is an Integer bound by field
 * from its JSON key, and unknown keys are ignored. A null count means the value was not supplied.
 * Zero means none were counted.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

/**
 * SiteStatisticsMo
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class SiteStatisticsMo   {
  /**
   * The upper bound equals Integer.MAX_VALUE, so only negative counts such as -1 are rejected. The
   * other three counts share these limits.
   */
  @Min(0L)
  @Max(2147483647L)
  @Valid
  @JsonProperty("ipSiteNum")
  private Integer ipSiteNum = null;

  @Min(0L)
  @Max(2147483647L)
  @Valid
  @JsonProperty("crossSiteNum")
  private Integer crossSiteNum = null;

  @Min(0L)
  @Max(2147483647L)
  @Valid
  @JsonProperty("otnSiteNum")
  private Integer otnSiteNum = null;

  @Min(0L)
  @Max(2147483647L)
  @Valid
  @JsonProperty("olaSiteNum")
  private Integer olaSiteNum = null;


/**
* ip站点数
* @return ipSiteNum
**/
  @JsonProperty("ipSiteNum")
  public Integer getIpSiteNum() {
    return ipSiteNum;
  }

  /**
   * This has no range check. A negative count set here is caught only if a validator is run
   * afterward.
   */
  public void setIpSiteNum(Integer ipSiteNum) {
    this.ipSiteNum = ipSiteNum;
  }


/**
* Cross站点数
* @return crossSiteNum
**/
  @JsonProperty("crossSiteNum")
  public Integer getCrossSiteNum() {
    return crossSiteNum;
  }

  public void setCrossSiteNum(Integer crossSiteNum) {
    this.crossSiteNum = crossSiteNum;
  }


/**
* OTN站点数
* @return otnSiteNum
**/
  @JsonProperty("otnSiteNum")
  public Integer getOtnSiteNum() {
    return otnSiteNum;
  }

  public void setOtnSiteNum(Integer otnSiteNum) {
    this.otnSiteNum = otnSiteNum;
  }


/**
* OLA站点数
* @return olaSiteNum
**/
  @JsonProperty("olaSiteNum")
  public Integer getOlaSiteNum() {
    return olaSiteNum;
  }

  public void setOlaSiteNum(Integer olaSiteNum) {
    this.olaSiteNum = olaSiteNum;
  }
}
