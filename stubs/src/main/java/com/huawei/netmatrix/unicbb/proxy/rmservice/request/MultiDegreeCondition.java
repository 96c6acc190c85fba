// Stand-in for the inventory client's condition of an object query: holds its filter.
package com.huawei.netmatrix.unicbb.proxy.rmservice.request;

public class MultiDegreeCondition {
    private Filter filter;

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }
}
