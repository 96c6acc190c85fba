// Stand-in for the fault service's current-alarm query parameter: holds the query context.
package com.huawei.netmatrix.unicbb.proxy.fmservice.model;

public class AlarmQueryParam {
    private QueryContext query;

    public QueryContext getQuery() {
        return query;
    }

    public void setQuery(QueryContext query) {
        this.query = query;
    }
}
