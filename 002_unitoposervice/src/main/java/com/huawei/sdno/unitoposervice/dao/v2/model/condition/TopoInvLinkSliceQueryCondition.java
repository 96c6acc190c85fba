/*
 * Holds resource ids and a slice flag for a link lookup, with its own startIndex and pageSize
 * instead of an inherited paging base. Lombok builds toString, equals and hashCode from all four
 * fields, so two conditions with the same ids, flag and paging compare equal.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class TopoInvLinkSliceQueryCondition {
    private List<String> resIds;

    private boolean isSlice;

    /**
     * Both paging ints start at 0 and are never checked against a range when set.
     */
    private int startIndex;

    private int pageSize;

    @SuppressWarnings("PMD.UnnecessaryConstructor")
    public TopoInvLinkSliceQueryCondition() {
        super();
    }

    public TopoInvLinkSliceQueryCondition(List<String> resIds) {
        this.resIds = resIds;
    }

    public List<String> getResIds() {
        return resIds;
    }

    public boolean isSlice() {
        return isSlice;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setResIds(List<String> resIds) {
        this.resIds = resIds;
    }

    public void setSlice(boolean slice) {
        isSlice = slice;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
