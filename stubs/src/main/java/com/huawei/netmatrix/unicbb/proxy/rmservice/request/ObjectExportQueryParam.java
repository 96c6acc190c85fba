// Stand-in for the inventory client's export query: the class to export, its columns and a version tag.
package com.huawei.netmatrix.unicbb.proxy.rmservice.request;

import java.util.List;

public class ObjectExportQueryParam {
    private String className;

    private List<String> columnFilter;

    private String version;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<String> getColumnFilter() {
        return columnFilter;
    }

    public void setColumnFilter(List<String> columnFilter) {
        this.columnFilter = columnFilter;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
