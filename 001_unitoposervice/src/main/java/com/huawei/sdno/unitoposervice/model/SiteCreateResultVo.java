/*
 * Returns the identifier assigned to a newly created site as a one-field JSON object keyed
 * "siteId".
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * Result of a site creation: the id given to the new site.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class SiteCreateResultVo {
    /**
     * Null until set; Jackson fills it straight from the field rather than through the setter,
     * since setter detection is off.
     */
    @JsonProperty("siteId")
    @Valid
    private String siteId = null;

    /**
     * site id
     **/
    @JsonProperty("siteId")
    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
