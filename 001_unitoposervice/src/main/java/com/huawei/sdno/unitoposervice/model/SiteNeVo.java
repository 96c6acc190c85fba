/*
 * Describes one NE together with the site that holds it, for JSON exchange through directly bound
 * fields. The NE type is a closed enum while the site type is a free string, so an unknown NE type
 * fails when Jackson reads the JSON, but any site type text is accepted. All ten fields default to
 * null, and the nested Coordinate is validated through @Valid.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * An NE as seen from a site: its identity, the site it belongs to, its coordinate inside the site
 * and some NE attributes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class SiteNeVo {
    @JsonProperty("id")
    @Valid
    private String id = null;

    @JsonProperty("name")
    @Valid
    private String name = null;

    @JsonProperty("neType")
    private NeTypeEnum neType = null;

    @JsonProperty("siteId")
    @Valid
    private String siteId = null;

    @JsonProperty("siteName")
    @Valid
    private String siteName = null;

    /**
     * Name of a SiteVo.SiteTypeEnum constant.
     */
    @JsonProperty("siteType")
    @Valid
    private String siteType = null;

    @JsonProperty("coordinate")
    @Valid
    private Coordinate coordinate = null;

    /**
     * Kept as plain text; nothing here checks the address format, so any string, including an
     * empty one, is stored.
     */
    @JsonProperty("ipAddress")
    @Valid
    private String ipAddress = null;

    @JsonProperty("version")
    @Valid
    private String version = null;

    @JsonProperty("productName")
    @Valid
    private String productName = null;

    /**
     * 网元id
     **/
    @JsonProperty("id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 网元名称
     **/
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 网元类型
     **/
    @JsonProperty("neType")
    public NeTypeEnum getNeType() {
        return neType;
    }

    public void setNeType(NeTypeEnum neType) {
        this.neType = neType;
    }

    /**
     * 所属站点id
     **/
    @JsonProperty("siteId")
    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * 所属站点名称
     **/
    @JsonProperty("siteName")
    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * 所属站点类型
     **/
    @JsonProperty("siteType")
    public String getSiteType() {
        return siteType;
    }

    /**
     * Accepts any string; nothing here ties it to an existing SiteVo.SiteTypeEnum constant name.
     */
    public void setSiteType(String siteType) {
        this.siteType = siteType;
    }

    /**
     * 坐标
     **/
    @JsonProperty("coordinate")
    public Coordinate getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * IP地址
     **/
    @JsonProperty("ipAddress")
    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * 版本
     **/
    @JsonProperty("version")
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 产品名
     **/
    @JsonProperty("productName")
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Kind of NE; the names equal the topology node type names, and toString() gives the name.
     */
    public enum NeTypeEnum {
        @JsonProperty("NE")
        NE,
        @JsonProperty("OLA")
        OLA
    }
}
