/*
 * Pairs one node with a list of parent node objects, bound by Jackson through the private fields.
 * Unknown JSON keys are skipped.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

/**
 * TopoNodeParentsVo
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class TopoNodeParentsVo {
    @JsonProperty("current")
    @Valid
    private NodeVo current = null;

    /**
     * Defaults to an empty list, so a missing "parents" key yields no parents rather than null.
     */
    @JsonProperty("parents")
    @Valid
    private List<NodeVo> parents = new ArrayList<>();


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
     * topo node object of the parent
     **/
    @JsonProperty("parents")
    public List<NodeVo> getParents() {
        return parents;
    }

    public void setParents(List<NodeVo> parents) {
        this.parents = parents;
    }

}
