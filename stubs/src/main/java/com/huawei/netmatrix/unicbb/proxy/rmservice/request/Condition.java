// Stand-in for the inventory client's query condition: wraps the filter of a query.
package com.huawei.netmatrix.unicbb.proxy.rmservice.request;

public class Condition {
    private final Filter filter;

    public Condition(Filter filter) {
        this.filter = filter;
    }

    public Filter getFilter() {
        return filter;
    }
}
