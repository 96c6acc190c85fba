/*
 * Holds the filters for a paged container lookup: a collection of resource ids, a type, one owner
 * id and a list of owner ids, with paging inherited from PagesCondition. Setters and the id
 * constructor only store references and check nothing, so any filter that is never set stays null.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import java.util.Collection;
import java.util.List;

/**
 * Title:容器查询实体对象<br>
 *
 */
public class TopoInvContainerQueryCondition extends PagesCondition {
    private Collection<String> resIds;

    /**
     * Boxed, so the type stays null until setType is called.
     */
    private Integer type;

    private String ownerID;

    private List<String> ownerIDs;

    /**
     * Keeps the caller's collection as-is, so later changes the caller makes to it also change
     * this filter.
     */
    public TopoInvContainerQueryCondition(Collection<String> resIds) {
        this.resIds = resIds;
    }

    public Collection<String> getResIds() {
        return resIds;
    }

    public Integer getType() {
        return type;
    }

    public String getOwnerID() {
        return ownerID;
    }

    public List<String> getOwnerIDs() {
        return ownerIDs;
    }

    public void setResIds(Collection<String> resIds) {
        this.resIds = resIds;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setOwnerID(String ownerID) {
        this.ownerID = ownerID;
    }

    public void setOwnerIDs(List<String> ownerIDs) {
        this.ownerIDs = ownerIDs;
    }

    @SuppressWarnings("PMD.UnnecessaryConstructor")
    public TopoInvContainerQueryCondition() {
        super();
    }
}
