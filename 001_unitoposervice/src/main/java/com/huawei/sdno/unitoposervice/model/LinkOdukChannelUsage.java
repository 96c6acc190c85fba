/*
 * Carries one link's ID with its list of per-channel ODUk usage entries. Jackson binds it through
 * the fields, since getter and setter auto-detection is off, and it drops unknown keys. The list
 * starts empty, so a reply without odukUsage yields an empty list, not null, and @Valid cascades
 * validation into each entry.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * ODUk usage of one link, as answered by the path service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class LinkOdukChannelUsage {
    /**
     * 链路ID
     */
    @JsonProperty("linkId")
    private String linkId = null;

    /**
     * ODUk占用情况
     */
    @Valid
    @JsonProperty("odukUsage")
    private List<OdukChannelUsage> odukUsage = new ArrayList<>();

    @JsonProperty("linkId")
    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    @JsonProperty("odukUsage")
    public List<OdukChannelUsage> getOdukUsage() {
        // Returns the live list, so changes made by the caller show up in this object.
        return odukUsage;
    }

    public void setOdukUsage(List<OdukChannelUsage> odukUsage) {
        this.odukUsage = odukUsage;
    }
}
