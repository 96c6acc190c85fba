/*
 * Mirrors the A-end holder for the Z end of a link: network element id, note, IP, port name and
 * port note, bound by field under "z-" prefixed JSON keys. Unknown keys are ignored. Only z-ne-id
 * is checked for presence, and only when a Bean Validation validator runs.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Z 端信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class PathZNodeInfo   {
  @NotNull
  @Valid
  @JsonProperty("z-ne-id")
  private String zNeId = null;

  @Valid
  @JsonProperty("z-ne-note")
  private String zNeNote = null;

  @Valid
  @JsonProperty("z-ip")
  private String zIp = null;

  @Valid
  @JsonProperty("z-port")
  private String zPort = null;

  @Valid
  @JsonProperty("z-port-note")
  private String zPortNote = null;

  /**
   * Z 端网元标识
   **/
  @JsonProperty("z-ne-id")
  public String getZNeId() {
    return zNeId;
  }

  /**
   * This is a plain assignment with no checks. A null set here surfaces only at the next
   * validation, not at the call.
   */
  public void setZNeId(String zNeId) {
    this.zNeId = zNeId;
  }

  /**
   * Z 端网元标签
   **/
  @JsonProperty("z-ne-note")
  public String getZNeNote() {
    return zNeNote;
  }

  public void setZNeNote(String zNeNote) {
    this.zNeNote = zNeNote;
  }

  /**
   * Z 端 IP 地址
   **/
  @JsonProperty("z-ip")
  public String getZIp() {
    return zIp;
  }

  public void setZIp(String zIp) {
    this.zIp = zIp;
  }

  /**
   * Z 端网元端口名称
   **/
  @JsonProperty("z-port")
  public String getZPort() {
    return zPort;
  }

  public void setZPort(String zPort) {
    this.zPort = zPort;
  }

  /**
   * Z 端端口标签
   **/
  @JsonProperty("z-port-note")
  public String getZPortNote() {
    return zPortNote;
  }

  public void setZPortNote(String zPortNote) {
    this.zPortNote = zPortNote;
  }
}
