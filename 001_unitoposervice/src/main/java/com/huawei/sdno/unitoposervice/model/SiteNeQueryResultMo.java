/*
 * Returns one page of site NEs together with a count over all pages, bound to JSON under "total"
 * and "nes".
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * One page of site NEs and the total count over all pages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class SiteNeQueryResultMo {
    /**
     * Counts all matches, not just this page, so it can exceed nes.size(): with 120 NEs and pages
     * of 50, the third page holds 20 while total stays 120.
     */
    @JsonProperty("total")
    @Valid
    private Integer total = null;

    /**
     * An empty list by default, so a page with no NEs serializes as an empty array unless a setter
     * call has replaced the list.
     */
    @JsonProperty("nes")
    @Valid
    private List<SiteNeVo> nes = new ArrayList<>();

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
     * 网元列表
     **/
    @JsonProperty("nes")
    public List<SiteNeVo> getNes() {
        return nes;
    }

    public void setNes(List<SiteNeVo> nes) {
        this.nes = nes;
    }
}
