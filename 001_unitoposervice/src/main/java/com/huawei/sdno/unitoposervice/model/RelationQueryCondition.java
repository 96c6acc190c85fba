/*
 * Holds the filters and paging of a child-node query as a JSON-bound object whose fields Jackson
 * sets directly, bypassing the setters. Bean Validation annotations bound viewType, pageIndex and
 * pageSize. The two list filters are single comma-separated strings, not JSON arrays, and nothing
 * here checks that the ids or type names exist.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;
import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.Pattern;

/**
 * Condition of the child-node query: the nodes whose children are wanted, and paging.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class RelationQueryCondition {
    @Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK")
    @Valid
    @JsonProperty("viewType")
    private String viewType = null;

    /**
     * Comma-separated resource ids, e.g. "id1,id2".
     */
    @Valid
    @JsonProperty("resIds")
    private String resIds = null;

    /**
     * Comma-separated node type names.
     */
    @Valid
    @JsonProperty("nodeTypes")
    private String nodeTypes = null;

    /**
     * Defaults to false; when true, sites among the children are replaced by the nodes inside them.
     */
    @Valid
    @JsonProperty("isInSite")
    private Boolean isInSite = false;

    @Min(0L)
    @Max(100000L)
    @Valid
    @JsonProperty("pageIndex")
    private Integer pageIndex = null;

    /**
     * The allowed range is 1 to 1000 inclusive, so a page size of 0 or 1001 fails validation,
     * while null again passes.
     */
    @Min(1L)
    @Max(1000L)
    @Valid
    @JsonProperty("pageSize")
    private Integer pageSize = null;

    /**
     * 视图类型
     **/
    @JsonProperty("viewType")
    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * 节点资源id，逗号分隔
     **/
    @JsonProperty("resIds")
    public String getResIds() {
        return resIds;
    }

    public void setResIds(String resIds) {
        this.resIds = resIds;
    }

    /**
     * 节点类型，逗号分隔
     **/
    @JsonProperty("nodeTypes")
    public String getNodeTypes() {
        return nodeTypes;
    }

    public void setNodeTypes(String nodeTypes) {
        this.nodeTypes = nodeTypes;
    }

    /**
     * 是否展开站点
     **/
    @JsonProperty("isInSite")
    public Boolean getIsInSite() {
        return isInSite;
    }

    /**
     * Accepts null, which differs from the field's false default; JSON with an explicit null for
     * isInSite also yields null, while an absent key keeps false.
     */
    public void setIsInSite(Boolean isInSite) {
        this.isInSite = isInSite;
    }

    /**
     * 页码，从0开始
     **/
    @JsonProperty("pageIndex")
    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * 每页大小
     **/
    @JsonProperty("pageSize")
    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
