/*
 * Returns one page of left-tree nodes with a total count, a request id and the page number and
 * size, bound through fields with no constraints.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * A page of left-tree nodes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class LeftTreeNodeResult {
    /**
     * 节点列表
     */
    @Valid
    @JsonProperty("nodes")
    private List<LeftTreeNodeMO> nodes = new ArrayList<>();

    /**
     * 总数
     */
    @JsonProperty("totalNum")
    private Integer totalNum = null;

    /**
     * 请求标识
     */
    @JsonProperty("requestUUid")
    private String requestUUid = null;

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

    @JsonProperty("nodes")
    public List<LeftTreeNodeMO> getNodes() {
        return nodes;
    }

    public void setNodes(List<LeftTreeNodeMO> nodes) {
        this.nodes = nodes;
    }

    /**
     * Nothing here keeps totalNum equal to nodes.size(). For example, a page of 100 nodes may
     * carry a total of 250 from the source.
     */
    @JsonProperty("totalNum")
    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Uses the same JSON key, "requestUUid", as LeftTreeQueryCondition; the irregular
     * capitalisation must be kept exactly.
     */
    @JsonProperty("requestUUid")
    public String getRequestUUid() {
        return requestUUid;
    }

    public void setRequestUUid(String requestUUid) {
        this.requestUUid = requestUUid;
    }

    /**
     * Unconstrained here, unlike the 0 to 1000000 range checked in InnerDomainLinkQueryCond.
     */
    @JsonProperty("pageNum")
    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    /**
     * Null when absent; no lower or upper bound is checked.
     */
    @JsonProperty("pageSize")
    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
