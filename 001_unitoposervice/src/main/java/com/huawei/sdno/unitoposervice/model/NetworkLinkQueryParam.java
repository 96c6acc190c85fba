/*
 * Carries a query for network links as a JSON bean extending LinkQueryBase: a cross-domain flag,
 * node id lists, a paging marker, a request id, a view type and a link type. Several accessors
 * override the base class, so those values live in this class's fields. Jackson binds the fields
 * directly and ignores unknown keys.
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
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class NetworkLinkQueryParam extends LinkQueryBase {

    /**
     * Defaults to false when the key is absent. The boxed Boolean can still be set to null, either
     * by the setter or by an explicit JSON null.
     */
    @Valid
    @JsonProperty("queryCrossDomainLink")
    private Boolean queryCrossDomainLink = false;

    /**
     * The size limit counts list entries, not characters: addNodeIds and allNodeIds each take up
     * to 1000 ids, and the ids themselves are not checked.
     */
    @Size(max = 1000, min = 0)
    @Valid
    @JsonProperty("addNodeIds")
    private List<String> addNodeIds = new ArrayList<String>();

    @Size(max = 1000, min = 0)
    @Valid
    @JsonProperty("allNodeIds")
    private List<String> allNodeIds = new ArrayList<String>();

    /**
     * The upper bound 2147483647 equals Integer.MAX_VALUE, so in practice only the minimum of 0 is
     * enforced. A value of -1 fails, and null passes.
     */
    @Min(0)
    @Max(2147483647)
    @Valid
    @JsonProperty("marker")
    private Integer marker = null;

    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("requestUUid")
    private String requestUUid = null;

    /**
     * The pattern must match the whole value, so exactly one of the four words is accepted.
     * "NETWORK" passes, while "network" and "NETWORK,DOMAIN" fail. Null passes because the check
     * skips null.
     */
    @Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK")
    @Valid
    @JsonProperty("viewType")
    private String viewType = null;

    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("linkType")
    private String linkType = null;

    /**
     * 是否查询跨域连接
     */
    @Override
    @JsonProperty("queryCrossDomainLink")
    public Boolean getQueryCrossDomainLink() {
        return queryCrossDomainLink;
    }

    @Override
    public void setQueryCrossDomainLink(Boolean queryCrossDomainLink) {
        this.queryCrossDomainLink = queryCrossDomainLink;
    }

    /**
     * 节点id列表
     */
    @JsonProperty("addNodeIds")
    public List<String> getAddNodeIds() {
        return addNodeIds;
    }

    public void setAddNodeIds(List<String> addNodeIds) {
        this.addNodeIds = addNodeIds;
    }

    /**
     * 所有节点id列表
     */
    @JsonProperty("allNodeIds")
    public List<String> getAllNodeIds() {
        return allNodeIds;
    }

    public void setAllNodeIds(List<String> allNodeIds) {
        this.allNodeIds = allNodeIds;
    }

    /**
     * 分页起始标记
     */
    @Override
    @JsonProperty("marker")
    public Integer getMarker() {
        return marker;
    }

    @Override
    public void setMarker(Integer marker) {
        this.marker = marker;
    }

    /**
     * 请求唯一标识
     */
    @Override
    @JsonProperty("requestUUid")
    public String getRequestUUid() {
        return requestUUid;
    }

    @Override
    public void setRequestUUid(String requestUUid) {
        this.requestUUid = requestUUid;
    }

    /**
     * 视图类型
     */
    @JsonProperty("viewType")
    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * link类型
     */
    @Override
    @JsonProperty("linkType")
    public String getLinkType() {
        return linkType;
    }

    @Override
    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

}
