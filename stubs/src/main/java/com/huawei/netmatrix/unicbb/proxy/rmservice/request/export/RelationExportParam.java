// Stand-in for the inventory client's relation export request: where to write and which relation.
package com.huawei.netmatrix.unicbb.proxy.rmservice.request.export;

public class RelationExportParam {
    private ExportConfig export;

    private RelationQueryParam query;

    public ExportConfig getExport() {
        return export;
    }

    public void setExport(ExportConfig export) {
        this.export = export;
    }

    public RelationQueryParam getQuery() {
        return query;
    }

    public void setQuery(RelationQueryParam query) {
        this.query = query;
    }
}
