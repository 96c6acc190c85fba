/*
 * Carries one menu entry's placement and labels as a JSON bean: the hook point, two menu levels
 * and a function name, plus a list of target-object constraints. Jackson reads input straight into
 * the fields, since setter detection is off, and the annotated getters supply the output. Unknown
 * input keys are skipped rather than failing.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Size;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class MenuItemUrl {

    /**
     * Each string is limited to 255 characters once a validator runs. Null passes, since the size
     * check skips null, and an empty string passes because min is 0.
     */
    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("hookPoint")
    private String hookPoint = null;

    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("topMenuName")
    private String topMenuName = null;

    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("secondMenuName")
    private String secondMenuName = null;

    @Size(max = 255, min = 0)
    @Valid
    @JsonProperty("functionName")
    private String functionName = null;

    @Valid
    @JsonProperty("targetObjectConstraints")
    private List<TargetObjectConstraint> targetObjectConstraints = new ArrayList<TargetObjectConstraint>();

    /**
     * 用户业务功能所在菜单挂点
     */
    @JsonProperty("hookPoint")
    public String getHookPoint() {
        return hookPoint;
    }

    public void setHookPoint(String hookPoint) {
        this.hookPoint = hookPoint;
    }

    /**
     * 一级菜单名称，用于展示
     */
    @JsonProperty("topMenuName")
    public String getTopMenuName() {
        return topMenuName;
    }

    public void setTopMenuName(String topMenuName) {
        this.topMenuName = topMenuName;
    }

    /**
     * 二级菜单名称，用于展示
     */
    @JsonProperty("secondMenuName")
    public String getSecondMenuName() {
        return secondMenuName;
    }

    public void setSecondMenuName(String secondMenuName) {
        this.secondMenuName = secondMenuName;
    }

    /**
     * 业务菜单名称，用于展示
     */
    @JsonProperty("functionName")
    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    /**
     * 目标对象范围集合
     */
    @JsonProperty("targetObjectConstraints")
    public List<TargetObjectConstraint> getTargetObjectConstraints() {
        return targetObjectConstraints;
    }

    /**
     * Stores the caller's list itself, so later changes to it show here, and passing null replaces
     * the empty default.
     */
    public void setTargetObjectConstraints(List<TargetObjectConstraint> targetObjectConstraints) {
        this.targetObjectConstraints = targetObjectConstraints;
    }
}
