// Stand-in for the inventory client's query parameters: condition, fields to return and result cap.
package com.huawei.netmatrix.unicbb.proxy.rmservice.request;

import java.util.List;

public class QueryParam {
    private Condition condition;

    private List<String> contentSelector;

    private int limit;

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    public List<String> getContentSelector() {
        return contentSelector;
    }

    public void setContentSelector(List<String> contentSelector) {
        this.contentSelector = contentSelector;
    }

    /**
     * The most objects one query returns; 0 means no cap.
     */
    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
