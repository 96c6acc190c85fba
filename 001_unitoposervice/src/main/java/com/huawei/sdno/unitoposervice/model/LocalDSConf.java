/*
 * Names a local table and the columns to read from it; Jackson binds it through the fields and
 * ignores unknown keys.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A metric data source in a local table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class LocalDSConf {
    /**
     * 表名
     */
    @JsonProperty("tableName")
    private String tableName = null;

    /**
     * 列名，以逗号分隔
     */
    @JsonProperty("columns")
    private String columns = null;

    @JsonProperty("tableName")
    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @JsonProperty("columns")
    public String getColumns() {
        // Returns the columns as one comma-separated string, e.g. "a,b", and leaves splitting it
        // into names to the caller; it returns null when the key was absent.
        return columns;
    }

    public void setColumns(String columns) {
        this.columns = columns;
    }
}
