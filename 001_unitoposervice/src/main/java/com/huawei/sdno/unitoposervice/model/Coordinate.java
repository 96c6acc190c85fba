/*
 * Holds a node position as four strings: two plane axes plus longitude and latitude. It is bound
 * to hyphenated JSON keys for the axes, and toString gives a readable dump. No value is parsed or
 * range-checked, so numbers arrive and leave as text.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A node position as text: physical axes and GIS longitude/latitude. A value may be null when
 * unknown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class Coordinate {
    /**
     * x轴坐标
     */
    @JsonProperty("x-axis")
    private String xAxis = null;

    /**
     * y轴坐标
     */
    @JsonProperty("y-axis")
    private String yAxis = null;

    /**
     * 经度
     */
    @JsonProperty("longitude")
    private String longitude = null;

    /**
     * 纬度
     */
    @JsonProperty("latitude")
    private String latitude = null;

    @JsonProperty("x-axis")
    public String getXAxis() {
        return xAxis;
    }

    public void setXAxis(String xAxis) {
        this.xAxis = xAxis;
    }

    /**
     * Like the x value, this is bound only under the hyphenated key "y-axis".
     */
    @JsonProperty("y-axis")
    public String getYAxis() {
        return yAxis;
    }

    public void setYAxis(String yAxis) {
        this.yAxis = yAxis;
    }

    @JsonProperty("longitude")
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @JsonProperty("latitude")
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Prints the Java field names, not the JSON keys, and unset values show as "null". For
     * example, a coordinate with only x set to "10" prints Coordinate(xAxis=10, yAxis=null,
     * longitude=null, latitude=null).
     */
    @Override
    public String toString() {
        return "Coordinate(xAxis=" + xAxis + ", yAxis=" + yAxis + ", longitude=" + longitude
                + ", latitude=" + latitude + ")";
    }
}
