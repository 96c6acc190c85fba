/*
 * Holds the filters for a paged leaf lookup: lists of resource ids, type codes, names and exact
 * names, plus a recycle flag. There is only the implicit constructor, so every list filter starts
 * null and isIncludeRecycle starts false.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import java.util.List;

public class TopoInvLeafQueryCondition extends PagesCondition {
    private List<String> resIds;

    private List<Integer> types;

    private List<String> names;

    private List<String> exactNames;

    /**
     * Starts false; setIncludeRecycle is the only member that changes it.
     */
    private boolean isIncludeRecycle;

    public List<String> getResIds() {
        return resIds;
    }

    public List<Integer> getTypes() {
        return types;
    }

    public List<String> getNames() {
        return names;
    }

    public List<String> getExactNames() {
        return exactNames;
    }

    public boolean isIncludeRecycle() {
        return isIncludeRecycle;
    }

    public void setResIds(List<String> resIds) {
        this.resIds = resIds;
    }

    public void setTypes(List<Integer> types) {
        this.types = types;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setExactNames(List<String> exactNames) {
        this.exactNames = exactNames;
    }

    public void setIncludeRecycle(boolean includeRecycle) {
        isIncludeRecycle = includeRecycle;
    }
}
