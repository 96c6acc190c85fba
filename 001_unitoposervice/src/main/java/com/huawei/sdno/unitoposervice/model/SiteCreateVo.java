package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * A site to create: the base attributes plus the ids of the NEs to put in it. A single-NE site
 * uses only the first NE id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class SiteCreateVo extends SiteBaseVo {
    /**
     * The list starts empty. A single-NE site uses only the first id, so order matters there. An
     * explicit null stores null.
     */
    @JsonProperty("neIds")
    @Valid
    private List<String> neIds = new ArrayList<>();

    /**
     * 站点内网元id列表
     **/
    @JsonProperty("neIds")
    public List<String> getNeIds() {
        return neIds;
    }

    public void setNeIds(List<String> neIds) {
        this.neIds = neIds;
    }
}
