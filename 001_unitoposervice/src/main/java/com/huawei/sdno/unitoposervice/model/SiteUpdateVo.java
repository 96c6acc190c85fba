package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * New values of a site's base attributes, and optionally a new type for the NE of a single-NE
 * site. A null fixedCoordinate or neType leaves the stored value as it is.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class SiteUpdateVo extends SiteBaseVo {
    /**
     * This uses the same enum as SiteNeVo, so only "NE" and "OLA" are accepted. Null means the
     * stored type is kept.
     */
    @JsonProperty("neType")
    private SiteNeVo.NeTypeEnum neType = null;

    /**
     * 网元类型
     **/
    @JsonProperty("neType")
    public SiteNeVo.NeTypeEnum getNeType() {
        return neType;
    }

    public void setNeType(SiteNeVo.NeTypeEnum neType) {
        this.neType = neType;
    }
}
