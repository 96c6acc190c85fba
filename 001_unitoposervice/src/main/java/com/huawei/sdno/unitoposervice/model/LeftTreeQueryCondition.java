/*
 * Left-tree query carrying a view type, name filter, node types, network element type, parent id,
 * paging values and a request id. It is bound from JSON through its fields with unknown keys
 * skipped. Bean Validation bounds the view type and the string and list lengths, and leaves the
 * paging values unchecked.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * Query of left-tree nodes, by name or under a parent. pageNum counts from 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class LeftTreeQueryCondition {
    /**
     * 视图类型；为空时为网络视图
     */
    @Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK")
    @Valid
    @JsonProperty("viewType")
    private String viewType = null;

    /**
     * 名称过滤
     */
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("name")
    private String name = null;

    /**
     * 节点类型
     */
    @Size(max = 10, min = 0)
    @Valid
    @JsonProperty("nodeTypes")
    private List<String> nodeTypes = new ArrayList<>();

    /**
     * 网元类型
     */
    @JsonProperty("neType")
    private String neType = null;

    /**
     * 父节点ID
     */
    @Size(max = 36, min = 1)
    @Valid
    @JsonProperty("parentInsId")
    private String parentInsId = null;

    /**
     * 页码
     */
    @JsonProperty("pageNum")
    private Integer pageNum = null;

    /**
     * 每页条数
     */
    @JsonProperty("pageSize")
    private Integer pageSize = null;

    /**
     * 请求标识
     */
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("requestUUid")
    private String requestUUid = null;

    /**
     * Must match one of DOMAIN, CONTROLLER, NETWORK or PREPARE-NETWORK exactly and
     * case-sensitively. A null value passes validation.
     */
    @JsonProperty("viewType")
    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * 0 to 255 characters, so an empty name filter is valid.
     */
    @JsonProperty("name")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The size limit counts list entries: 10 types pass and 11 fail. It does not check the text of
     * each entry.
     */
    @JsonProperty("nodeTypes")
    public List<String> getNodeTypes() {
        return nodeTypes;
    }

    public void setNodeTypes(List<String> nodeTypes) {
        this.nodeTypes = nodeTypes;
    }

    /**
     * The only string field here with no constraint at all, so any length passes.
     */
    @JsonProperty("neType")
    public String getNeType() {
        return neType;
    }

    public void setNeType(String neType) {
        this.neType = neType;
    }

    /**
     * Length 1 to 36: an empty string fails while null passes, so an absent parent is written as
     * null, not "".
     */
    @JsonProperty("parentInsId")
    public String getParentInsId() {
        return parentInsId;
    }

    public void setParentInsId(String parentInsId) {
        this.parentInsId = parentInsId;
    }

    @JsonProperty("pageNum")
    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Also unchecked: 0 or a negative size passes validation, whereas BaseQueryCondition requires
     * 1 to 1000.
     */
    @JsonProperty("pageSize")
    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Limited to 255 characters and sent under the same key as LeftTreeNodeResult's requestUUid.
     */
    @JsonProperty("requestUUid")
    public String getRequestUUid() {
        return requestUUid;
    }

    public void setRequestUUid(String requestUUid) {
        this.requestUUid = requestUUid;
    }
}
