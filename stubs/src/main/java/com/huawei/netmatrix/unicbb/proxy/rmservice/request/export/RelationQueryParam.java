// Stand-in for the inventory client's relation export query: names the relation to export.
package com.huawei.netmatrix.unicbb.proxy.rmservice.request.export;

public class RelationQueryParam {
    private final String relationName;

    public RelationQueryParam(String relationName) {
        this.relationName = relationName;
    }

    public String getRelationName() {
        return relationName;
    }
}
