/*
 * Describes what to export for one resource class: its kind, state type, filter condition, the
 * content to return and how to join with other tables. Callers build it through one of two
 * constructors, then add joins one at a time or set fields directly.
 */
package com.huawei.sdno.unitoposervice.sync.model;

import java.util.ArrayList;
import java.util.List;

public class ResourceExportStrategy {
    /**
     * This is only the initial capacity of the join list, and the list still grows past it when
     * more joins are added.
     */
    private static final int JOIN_CONDITION_COUNT_LIMIT = 4;

    /**
     * Defaults to OBJECT, and the three-argument constructor keeps this default.
     */
    private ResourceClassType resourceClassType = ResourceClassType.OBJECT;

    /**
     * 类名
     */
    private String className;

    /**
     * 状态类型
     */
    private String stateType;

    /**
     * 过滤条件，可以是复合条件
     */
    private Filter condition;

    /**
     * 返回哪些内容
     */
    private List<String> contentSelector;

    /**
     * 和对端或者别的表的join策略
     */
    private List<JoinCondition> joinConditions;

    /**
     * In this form, stateType, condition, contentSelector and joinConditions all stay null.
     */
    public ResourceExportStrategy(String className, ResourceClassType resourceClassType) {
        this.className = className;
        this.resourceClassType = resourceClassType;
    }

    /**
     * Leaves condition and joinConditions null until they are set, and stores the given list as
     * passed rather than copying it.
     */
    public ResourceExportStrategy(String className, String stateType, List<String> contentSelector) {
        this.className = className;
        this.stateType = stateType;
        this.contentSelector = contentSelector;
    }

    /**
     * The list is created lazily, so getJoinConditions returns null until the first join is added
     * or a list is set. A list passed to setJoinConditions is appended to directly.
     */
    public void addJoinCondition(JoinCondition joinCondition) {
        if (joinConditions == null) {
            joinConditions = new ArrayList<>(JOIN_CONDITION_COUNT_LIMIT);
        }

        joinConditions.add(joinCondition);
    }

    public ResourceClassType getResourceClassType() {
        return resourceClassType;
    }

    public String getClassName() {
        return className;
    }

    public String getStateType() {
        return stateType;
    }

    public Filter getCondition() {
        return condition;
    }

    public List<String> getContentSelector() {
        return contentSelector;
    }

    public List<JoinCondition> getJoinConditions() {
        return joinConditions;
    }

    public void setResourceClassType(ResourceClassType resourceClassType) {
        this.resourceClassType = resourceClassType;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setStateType(String stateType) {
        this.stateType = stateType;
    }

    public void setCondition(Filter condition) {
        this.condition = condition;
    }

    public void setContentSelector(List<String> contentSelector) {
        this.contentSelector = contentSelector;
    }

    public void setJoinConditions(List<JoinCondition> joinConditions) {
        this.joinConditions = joinConditions;
    }
}
