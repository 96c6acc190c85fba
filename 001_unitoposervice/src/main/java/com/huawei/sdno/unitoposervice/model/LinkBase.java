package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Attributes shared by the link views: those of a managed object and the link type; subclasses may
 * keep their own fields behind the overridden accessors.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class LinkBase extends BaseMO {
    /**
     * 链路类型
     */
    @JsonProperty("linkType")
    private String linkType = null;

    /**
     * Serialization reads this getter, so a subclass override decides the linkType written;
     * incoming JSON fills the field directly, because the setter is neither annotated nor
     * auto-detected.
     */
    @JsonProperty("linkType")
    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }
}
