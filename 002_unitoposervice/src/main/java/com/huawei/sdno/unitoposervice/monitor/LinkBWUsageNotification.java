/*
 * Mutable data holder describing one link and its bandwidth state. It carries an identifier and
 * name, then for each of the two ends (A and Z) a domain, an NE and a port, each as an id/name
 * pair. Three more values sit alongside: two bandwidth strings and an integer threshold. The class
 * has no logic; every value is set through its setter and read back unchanged through its getter.
 */
package com.huawei.sdno.unitoposervice.monitor;

public class LinkBWUsageNotification {
    private String linkId;

    private String name;

    /**
     * Fields prefixed with a are the A-side counterparts of the z-prefixed fields below; each side
     * is described by domain, NE and port id/name pairs.
     */
    private String aDomainId;

    private String aDomainName;

    private String zDomainId;

    private String zDomainName;

    private String aEndNeId;

    private String aEndNeName;

    private String zEndNeId;

    private String zEndNeName;

    private String aEndPortId;

    private String aEndPortName;

    private String zEndPortId;

    private String zEndPortName;

    /**
     * Bandwidth values are kept as raw strings; no unit, format or range is checked or parsed
     * here.
     */
    private String bandwidth;

    private String availableBandwidth;

    /**
     * Boxed Integer, so the threshold stays null until set, and unboxing an unset value throws
     * NullPointerException.
     */
    private Integer threshold;

    /**
     * Leaves every field null; the setters are the only way to populate an instance.
     */
    public LinkBWUsageNotification() {
    }

    public String getLinkId() {
        return linkId;
    }

    public String getName() {
        return name;
    }

    /**
     * Accessors capitalise the letter after the one-letter prefix (getADomainId); renaming a field
     * or accessor changes the property name that introspection-based tools derive.
     */
    public String getADomainId() {
        return aDomainId;
    }

    public String getADomainName() {
        return aDomainName;
    }

    public String getZDomainId() {
        return zDomainId;
    }

    public String getZDomainName() {
        return zDomainName;
    }

    public String getAEndNeId() {
        return aEndNeId;
    }

    public String getAEndNeName() {
        return aEndNeName;
    }

    public String getZEndNeId() {
        return zEndNeId;
    }

    public String getZEndNeName() {
        return zEndNeName;
    }

    public String getAEndPortId() {
        return aEndPortId;
    }

    public String getAEndPortName() {
        return aEndPortName;
    }

    public String getZEndPortId() {
        return zEndPortId;
    }

    public String getZEndPortName() {
        return zEndPortName;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public String getAvailableBandwidth() {
        return availableBandwidth;
    }

    public Integer getThreshold() {
        return threshold;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setADomainId(String aDomainId) {
        this.aDomainId = aDomainId;
    }

    public void setADomainName(String aDomainName) {
        this.aDomainName = aDomainName;
    }

    public void setZDomainId(String zDomainId) {
        this.zDomainId = zDomainId;
    }

    public void setZDomainName(String zDomainName) {
        this.zDomainName = zDomainName;
    }

    public void setAEndNeId(String aEndNeId) {
        this.aEndNeId = aEndNeId;
    }

    public void setAEndNeName(String aEndNeName) {
        this.aEndNeName = aEndNeName;
    }

    public void setZEndNeId(String zEndNeId) {
        this.zEndNeId = zEndNeId;
    }

    public void setZEndNeName(String zEndNeName) {
        this.zEndNeName = zEndNeName;
    }

    public void setAEndPortId(String aEndPortId) {
        this.aEndPortId = aEndPortId;
    }

    public void setAEndPortName(String aEndPortName) {
        this.aEndPortName = aEndPortName;
    }

    public void setZEndPortId(String zEndPortId) {
        this.zEndPortId = zEndPortId;
    }

    public void setZEndPortName(String zEndPortName) {
        this.zEndPortName = zEndPortName;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setAvailableBandwidth(String availableBandwidth) {
        this.availableBandwidth = availableBandwidth;
    }

    public void setThreshold(Integer threshold) {
        this.threshold = threshold;
    }
}
