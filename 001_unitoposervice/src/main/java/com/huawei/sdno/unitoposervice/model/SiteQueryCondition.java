/*
 * Carries the filters for a site query: site names, ids and types, network element ids, types and
 * names, plus paging. Names and paging override accessors inherited from BaseQueryCondition, so
 * values bound here live in this class's own fields. Jackson fills the fields directly and ignores
 * unknown keys. All filters may be null or empty, and limits apply only when a validator runs.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.Size;

/**
 * 查询的条件
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class SiteQueryCondition extends BaseQueryCondition {
    /**
     * Each filter list allows 0 to 100 entries. For example, 101 names fail validation, and an
     * empty list passes.
     */
    @Size(max = 100, min = 0)
    @Valid
    @JsonProperty("names")
    private List<String> names = new ArrayList<>();

    /**
     * Accepts values from 0 up to 100,000, so 0 is a valid index. A null index is not checked.
     */
    @Min(0L)
    @Max(100000L)
    @Valid
    @JsonProperty("pageIndex")
    private Integer pageIndex = null;

    /**
     * Must be between 1 and 1000 when set, so a pageSize of 0 fails. Null is accepted.
     */
    @Min(1L)
    @Max(1000L)
    @Valid
    @JsonProperty("pageSize")
    private Integer pageSize = null;

    @Size(max = 100, min = 0)
    @Valid
    @JsonProperty("siteIds")
    private List<String> siteIds = new ArrayList<>();

    @Size(max = 100, min = 0)
    @Valid
    @JsonProperty("neIds")
    private List<String> neIds = new ArrayList<>();

    @Size(max = 100, min = 0)
    @Valid
    @JsonProperty("neTypes")
    private List<String> neTypes = new ArrayList<>();

    @Size(max = 100, min = 0)
    @Valid
    @JsonProperty("neNames")
    private List<String> neNames = new ArrayList<>();

    @Size(max = 100, min = 0)
    @Valid
    @JsonProperty("siteTypes")
    private List<String> siteTypes = new ArrayList<>();

    /**
     * 站点名称
     *
     * @return names
     **/
    @JsonProperty("names")
    @Override
    public List<String> getNames() {
        return names;
    }

    /**
     * This overrides the inherited setter, so callers using a BaseQueryCondition reference write
     * into this class's names field.
     */
    @Override
    public void setNames(List<String> names) {
        this.names = names;
    }

    /**
     * 翻页
     *
     * @return pageIndex
     **/
    @JsonProperty("pageIndex")
    @Override
    public Integer getPageIndex() {
        return pageIndex;
    }

    /**
     * This overrides the inherited setter, so paging set through the base type lands in this
     * class's own pageIndex field.
     */
    @Override
    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * 每页条数
     *
     * @return pageSize
     **/
    @JsonProperty("pageSize")
    @Override
    public Integer getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 站点id
     *
     * @return siteIds
     **/
    @JsonProperty("siteIds")
    public List<String> getSiteIds() {
        return siteIds;
    }

    public void setSiteIds(List<String> siteIds) {
        this.siteIds = siteIds;
    }

    /**
     * 属于此站点的设备id
     *
     * @return neIds
     **/
    @JsonProperty("neIds")
    public List<String> getNeIds() {
        return neIds;
    }

    public void setNeIds(List<String> neIds) {
        this.neIds = neIds;
    }

    /**
     * 属于此站点的设备类型
     *
     * @return neTypes
     **/
    @JsonProperty("neTypes")
    public List<String> getNeTypes() {
        return neTypes;
    }

    public void setNeTypes(List<String> neTypes) {
        this.neTypes = neTypes;
    }

    /**
     * 属于此站点的设备名称
     *
     * @return neNames
     **/
    @JsonProperty("neNames")
    public List<String> getNeNames() {
        return neNames;
    }

    public void setNeNames(List<String> neNames) {
        this.neNames = neNames;
    }

    /**
     * 站点类型
     *
     * @return siteTypes
     **/
    @JsonProperty("siteTypes")
    public List<String> getSiteTypes() {
        return siteTypes;
    }

    public void setSiteTypes(List<String> siteTypes) {
        this.siteTypes = siteTypes;
    }
}
