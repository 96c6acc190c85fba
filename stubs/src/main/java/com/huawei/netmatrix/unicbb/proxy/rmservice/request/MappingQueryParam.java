// Stand-in for the inventory client's object export request: where to write, how to name, what to export.
package com.huawei.netmatrix.unicbb.proxy.rmservice.request;

import com.huawei.netmatrix.unicbb.proxy.rmservice.request.export.ExportConfig;

public class MappingQueryParam {
    private ExportConfig export;

    private ObjectMapping mapping;

    private ObjectExportQueryParam query;

    public ExportConfig getExport() {
        return export;
    }

    public void setExport(ExportConfig export) {
        this.export = export;
    }

    public ObjectMapping getMapping() {
        return mapping;
    }

    public void setMapping(ObjectMapping mapping) {
        this.mapping = mapping;
    }

    public ObjectExportQueryParam getQuery() {
        return query;
    }

    public void setQuery(ObjectExportQueryParam query) {
        this.query = query;
    }
}
