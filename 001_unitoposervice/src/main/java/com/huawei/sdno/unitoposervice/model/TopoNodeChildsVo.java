/*
 * Pairs one node with a list of other node objects and a count, all mapped by Jackson through the
 * fields. None of the fields has size or range limits.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * TopoNodeChildsVo
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class TopoNodeChildsVo {
    @JsonProperty("current")
    @Valid
    private NodeVo current = null;

    /**
     * Not bound to the list, so it can differ from childs.size() if the sender reports a total
     * larger than the page returned. It may also be null.
     */
    @JsonProperty("totalNum")
    @Valid
    private Integer totalNum = null;

    @JsonProperty("childs")
    @Valid
    private List<NodeVo> childs = new ArrayList<>();


    /**
     * node
     **/
    @JsonProperty("current")
    public NodeVo getCurrent() {
        return current;
    }

    public void setCurrent(NodeVo current) {
        this.current = current;
    }


    /**
     * total number of the child node objects
     **/
    @JsonProperty("totalNum")
    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }


    /**
     * the array contains child nodes node information
     **/
    @JsonProperty("childs")
    public List<NodeVo> getChilds() {
        return childs;
    }

    public void setChilds(List<NodeVo> childs) {
        this.childs = childs;
    }

}
