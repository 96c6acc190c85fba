/*
 * Reports the import result of one site as a JSON-bound object. All five fields default to null
 * and Jackson sets them directly, so a result can be partly filled, for example a failure that has
 * a status and msg but no siteId.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * Outcome of importing one site: the site, whether it is a single-NE site, and an HTTP status
 * with its reason phrase (e.g. 201 Created, 404 Not Found).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class SiteImportResult {
    @JsonProperty("siteName")
    @Valid
    private String siteName = null;

    @JsonProperty("siteId")
    @Valid
    private String siteId = null;

    /**
     * A wrapper Boolean, so null is a third state besides true and false when the flag was never
     * set.
     */
    @JsonProperty("isSingleSite")
    @Valid
    private Boolean isSingleSite = null;

    /**
     * Holds only the numeric code, e.g. 201 or 404; the matching phrase goes in msg, and nothing
     * here checks that the two agree.
     */
    @JsonProperty("status")
    @Valid
    private Integer status = null;

    @JsonProperty("msg")
    @Valid
    private String msg = null;

    /**
     * 站点名称
     **/
    @JsonProperty("siteName")
    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * site id; empty when the site was not created
     **/
    @JsonProperty("siteId")
    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * 是否单网元站点
     **/
    @JsonProperty("isSingleSite")
    public Boolean getIsSingleSite() {
        return isSingleSite;
    }

    public void setIsSingleSite(Boolean isSingleSite) {
        this.isSingleSite = isSingleSite;
    }

    /**
     * HTTP状态码
     **/
    @JsonProperty("status")
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * 结果描述
     **/
    @JsonProperty("msg")
    public String getMsg() {
        return msg;
    }

    /**
     * Stores the text as given; no length limit or validation applies to msg.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
