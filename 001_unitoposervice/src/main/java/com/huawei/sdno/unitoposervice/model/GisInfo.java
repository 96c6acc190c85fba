/*
 * Holds map display settings: a map type and key, a default zoom, a center point and free-form
 * extension text. Jackson binds the fields directly from JSON, and Bean Validation checks each
 * range. Only gisType and apiKey are mandatory.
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

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(
    fieldVisibility = JsonAutoDetect.Visibility.ANY,
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE)
public class GisInfo {
    @Size(max = 32, min = 0)
    @NotNull
    @Valid
    @JsonProperty("gisType")
    private String gisType = null;

    @Size(max = 255, min = 0)
    @NotNull
    @Valid
    @JsonProperty("apiKey")
    private String apiKey = null;

    @Min(1)
    @Max(18)
    @Valid
    @JsonProperty("defaultZoomLevel")
    private Integer defaultZoomLevel = null;

    /**
     * The bounds of ±1,000,000 reject only extreme values, and both coordinates are optional and
     * may be null.
     */
    @Min(-1000000)
    @Max(1000000)
    @Valid
    @JsonProperty("centerLongitude")
    private Double centerLongitude = null;

    @Min(-1000000)
    @Max(1000000)
    @Valid
    @JsonProperty("centerLatitude")
    private Double centerLatitude = null;

    /**
     * Optional text of up to 255 characters; an empty string is allowed.
     */
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("extensionInfo")
    private String extensionInfo = null;

    @JsonProperty("gisType")
    public String getGisType() {
        return gisType;
    }

    public void setGisType(String gisType) {
        this.gisType = gisType;
    }

    @JsonProperty("apiKey")
    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * 缩放级别
     */

    @JsonProperty("defaultZoomLevel")
    public Integer getDefaultZoomLevel() {
        return defaultZoomLevel;
    }

    public void setDefaultZoomLevel(Integer defaultZoomLevel) {
        this.defaultZoomLevel = defaultZoomLevel;
    }

    /**
     * 经度
     */

    @JsonProperty("centerLongitude")
    public Double getCenterLongitude() {
        return centerLongitude;
    }

    public void setCenterLongitude(Double centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    /**
     * 纬度
     */

    @JsonProperty("centerLatitude")
    public Double getCenterLatitude() {
        return centerLatitude;
    }

    public void setCenterLatitude(Double centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    /**
     * 扩展信息
     */

    @JsonProperty("extensionInfo")
    public String getExtensionInfo() {
        return extensionInfo;
    }

    public void setExtensionInfo(String extensionInfo) {
        this.extensionInfo = extensionInfo;
    }

}
