/*
 * Filters for a paged query over parent-child node relations. Each side of the relation can be
 * narrowed by one resource id or a collection of ids, and by one type or a collection of types.
 * User group ids can be added as well. There is no constructor and no defaults, so every filter
 * starts null and callers set only the ones they need. Paging comes from PagesCondition.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import java.util.Collection;

public class TopoNodeRelationQueryCondition extends PagesCondition {
    /**
     * Single-id form; parentNodeResIDs below is the matching form that holds many ids.
     */
    private String parentNodeResID;

    private Collection<String> parentNodeResIDs;

    private String childNodeResID;

    /**
     * A boxed Integer, so null can mean that no child type filter was set, unlike a primitive int
     * that would default to 0.
     */
    private Integer childNodeType;

    private Integer parentNodeType;

    private Collection<String> childNodeResIDs;

    private Collection<String> userGroupIds;

    /**
     * Collection form of the child type filter, kept apart from the single childNodeType.
     */
    private Collection<Integer> childNodeTypes;

    private Collection<Integer> parentNodeTypes;

    public String getParentNodeResID() {
        return parentNodeResID;
    }

    public Collection<String> getParentNodeResIDs() {
        return parentNodeResIDs;
    }

    public String getChildNodeResID() {
        return childNodeResID;
    }

    public Integer getChildNodeType() {
        return childNodeType;
    }

    public Integer getParentNodeType() {
        return parentNodeType;
    }

    public Collection<String> getChildNodeResIDs() {
        return childNodeResIDs;
    }

    public Collection<String> getUserGroupIds() {
        return userGroupIds;
    }

    public Collection<Integer> getChildNodeTypes() {
        return childNodeTypes;
    }

    public Collection<Integer> getParentNodeTypes() {
        return parentNodeTypes;
    }

    public void setParentNodeResID(String parentNodeResID) {
        this.parentNodeResID = parentNodeResID;
    }

    public void setParentNodeResIDs(Collection<String> parentNodeResIDs) {
        this.parentNodeResIDs = parentNodeResIDs;
    }

    public void setChildNodeResID(String childNodeResID) {
        this.childNodeResID = childNodeResID;
    }

    public void setChildNodeType(Integer childNodeType) {
        this.childNodeType = childNodeType;
    }

    public void setParentNodeType(Integer parentNodeType) {
        this.parentNodeType = parentNodeType;
    }

    public void setChildNodeResIDs(Collection<String> childNodeResIDs) {
        this.childNodeResIDs = childNodeResIDs;
    }

    public void setUserGroupIds(Collection<String> userGroupIds) {
        this.userGroupIds = userGroupIds;
    }

    public void setChildNodeTypes(Collection<Integer> childNodeTypes) {
        this.childNodeTypes = childNodeTypes;
    }

    public void setParentNodeTypes(Collection<Integer> parentNodeTypes) {
        this.parentNodeTypes = parentNodeTypes;
    }
}
