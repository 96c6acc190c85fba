/*
 * Holds the filters for a paged parent–child relation lookup: parent and child resource id
 * collections, a relation type, parent and child types, and an optional flag about recycled
 * parents. The collections stay null until set and are stored as given.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import java.util.Collection;

public class TopoInvRelationQueryCondition extends PagesCondition {
    private Collection<String> parentResIds;

    private Collection<String> childResIds;

    /**
     * All three type fields are primitive ints that start at 0, so a type of 0 cannot be told
     * apart from one that was never set.
     */
    private int type;

    private int parentType;

    private int childType;

    /**
     * Boxed, so it has three states: null when unset, true or false.
     */
    private Boolean excludeRecycleParent;

    public Collection<String> getParentResIds() {
        return parentResIds;
    }

    public Collection<String> getChildResIds() {
        return childResIds;
    }

    public int getType() {
        return type;
    }

    public int getParentType() {
        return parentType;
    }

    public int getChildType() {
        return childType;
    }

    public Boolean getExcludeRecycleParent() {
        return excludeRecycleParent;
    }

    public void setParentResIds(Collection<String> parentResIds) {
        this.parentResIds = parentResIds;
    }

    public void setChildResIds(Collection<String> childResIds) {
        this.childResIds = childResIds;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public void setExcludeRecycleParent(Boolean excludeRecycleParent) {
        this.excludeRecycleParent = excludeRecycleParent;
    }
}
