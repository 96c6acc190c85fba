/*
 * Paging and sorting fields shared by the query condition classes. startIndex is an offset, not a
 * page number, and subclasses often write startIndex and pageSize directly through the protected
 * fields instead of the setters; desc is boxed, so it can also stay null.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

public class PagesCondition {
    /**
     * TopoEdgeQueryCondition applies this page size whenever a marker is given.
     */
    public static final int MAX_PAGE_SIZE = 1000;

    /**
     * 起始点，相当于offset
     */
    protected int startIndex;

    /**
     * 每页size
     */
    protected int pageSize;

    /**
     * 排序字段
     */
    protected String sortColumn;

    /**
     * 逆序还是顺序
     */
    protected Boolean desc;

    public int getStartIndex() {
        return this.startIndex;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public String getSortColumn() {
        return sortColumn;
    }

    public Boolean getDesc() {
        return desc;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortColumn(String sortColumn) {
        this.sortColumn = sortColumn;
    }

    public void setDesc(Boolean desc) {
        this.desc = desc;
    }
}
