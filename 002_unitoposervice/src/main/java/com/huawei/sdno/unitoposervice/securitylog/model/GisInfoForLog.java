/*
 * Log-side view of GisInfo that copies its type, default zoom level and centre coordinates. The
 * API key is replaced by a fixed mask, so the real key is never carried over. A type-only
 * constructor and a no-argument constructor build partial instances.
 */
package com.huawei.sdno.unitoposervice.securitylog.model;

import com.huawei.sdno.unitoposervice.model.GisInfo;

public class GisInfoForLog {

    private String gisType;

    private String apiKey;

    private Integer defaultZoomLevel;

    private Double centerLongitude;

    private Double centerLatitude;

    public GisInfoForLog() {
    }

    /**
     * A null gisInfo throws NullPointerException. Every field is copied except the key, which is
     * set to the mask instead of gisInfo's value.
     */
    public GisInfoForLog(GisInfo gisInfo) {
        this.gisType = gisInfo.getGisType();
        this.apiKey = "******";
        this.defaultZoomLevel = gisInfo.getDefaultZoomLevel();
        this.centerLatitude = gisInfo.getCenterLatitude();
        this.centerLongitude = gisInfo.getCenterLongitude();
    }

    /**
     * Only the type is set; zoom level, centre coordinates and key remain null.
     */
    public GisInfoForLog(String type) {
        gisType = type;
    }

    /**
     * The key field is left out of the text entirely, so even a key set later through setApiKey
     * does not appear in this string.
     */
    @Override
    public String toString() {
        return "GisInfoForLog{" +
                "gisType='" + gisType + '\'' +
                ", defaultZoomLevel=" + defaultZoomLevel +
                ", centerLongitude=" + centerLongitude +
                ", centerLatitude=" + centerLatitude +
                '}';
    }

    public String getGisType() {
        return gisType;
    }

    public String getApiKey() {
        return apiKey;
    }

    public Integer getDefaultZoomLevel() {
        return defaultZoomLevel;
    }

    public Double getCenterLongitude() {
        return centerLongitude;
    }

    public Double getCenterLatitude() {
        return centerLatitude;
    }

    public void setGisType(String gisType) {
        this.gisType = gisType;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setDefaultZoomLevel(Integer defaultZoomLevel) {
        this.defaultZoomLevel = defaultZoomLevel;
    }

    public void setCenterLongitude(Double centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    public void setCenterLatitude(Double centerLatitude) {
        this.centerLatitude = centerLatitude;
    }
}
