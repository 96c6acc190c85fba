/*
 * Returns one page of sites plus a total over all pages as a JSON object with the keys "total" and
 * "sites".
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * One page of sites and the total count over all pages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class SiteQueryResultMo {
    /**
     * Null until set, so a result built without a count has no total; the value is independent of
     * sites.size().
     */
    @JsonProperty("total")
    @Valid
    private Integer total = null;

    @JsonProperty("sites")
    @Valid
    private List<SiteVo> sites = new ArrayList<>();

    /**
     * 总数
     **/
    @JsonProperty("total")
    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * 站点列表
     **/
    @JsonProperty("sites")
    public List<SiteVo> getSites() {
        return sites;
    }

    /**
     * Stores the passed list reference, so a null argument replaces the empty default with null.
     */
    public void setSites(List<SiteVo> sites) {
        this.sites = sites;
    }
}
