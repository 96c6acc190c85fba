package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import java.util.List;

/**
 * Node base attribute filter by resource ids, with paging from PagesCondition.
 */
public class TopoNodeBaseAttrQueryCondition extends PagesCondition {
    /**
     * Null means no id filter.
     */
    private List<String> resIds;

    /**
     * Returns the stored list itself; changes made through it alter the condition.
     */
    public List<String> getResIds() {
        return resIds;
    }

    /**
     * An empty list is stored as given and is not turned into null.
     */
    public void setResIds(List<String> resIds) {
        this.resIds = resIds;
    }
}
