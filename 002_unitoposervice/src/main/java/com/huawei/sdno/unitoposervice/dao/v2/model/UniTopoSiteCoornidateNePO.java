/*
 * Links one network element resource id to a site id and carries the coordinates stored for that
 * pair. The field comments mark xAxis as longitude and yAxis as latitude.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model;

/**
 * 地址和网元关系表
 */
public class UniTopoSiteCoornidateNePO {
    /**
     * urn:sharingan:tenant:2001:ne:ne_100
     */
    private String neResId;

    /**
     * urn:sharingan:tenant:1001:subnet:site_1057
     */
    private String siteId;

    /**
     * 经度
     */
    private double xAxis;

    /**
     * 纬度
     */
    private double yAxis;

    public String getNeResId() {
        return neResId;
    }

    public String getSiteId() {
        return siteId;
    }

    /**
     * Primitive double, so an unset coordinate reads as 0.0.
     */
    public double getXAxis() {
        return xAxis;
    }

    /**
     * Like getXAxis, returns 0.0 when never set.
     */
    public double getYAxis() {
        return yAxis;
    }

    public void setNeResId(final String neResId) {
        this.neResId = neResId;
    }

    public void setSiteId(final String siteId) {
        this.siteId = siteId;
    }

    public void setXAxis(final double xAxis) {
        this.xAxis = xAxis;
    }

    public void setYAxis(final double yAxis) {
        this.yAxis = yAxis;
    }
}
