/*
 * Bundles the table names the topology queries read: edge, node relation, edge expand attribute,
 * edge-to-link relation and node tables. Passing a different set lets the same query conditions
 * run against another group of tables.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

/**
 * 表名
 */
public class TableCondition {
    private String topoEdgeTableName;
    private String topoNodeRelationTableName;
    private String topoEdgeExpandAttrTableName;
    private String topoEdgeAndLinkRelationTableName;
    private String topoNodeTableName;

    /**
     * Every parameter is a String, so two swapped arguments still compile without any warning.
     */
    public TableCondition(String topoEdgeTableName, String topoNodeRelationTableName, String topoEdgeExpandAttrTableName, String topoEdgeAndLinkRelationTableName, String topoNodeTableName) {
        this.topoEdgeTableName = topoEdgeTableName;
        this.topoNodeRelationTableName = topoNodeRelationTableName;
        this.topoEdgeExpandAttrTableName = topoEdgeExpandAttrTableName;
        this.topoEdgeAndLinkRelationTableName = topoEdgeAndLinkRelationTableName;
        this.topoNodeTableName = topoNodeTableName;
    }

    /**
     * Leaves the expand attribute table name null. Here the third parameter is the edge-to-link
     * relation table, not the expand attribute table as in the five-argument form, so the argument
     * positions differ between the two constructors.
     */
    public TableCondition(String topoEdgeTableName, String topoNodeRelationTableName,  String topoEdgeAndLinkRelationTableName, String topoNodeTableName) {
        this.topoEdgeTableName = topoEdgeTableName;
        this.topoNodeRelationTableName = topoNodeRelationTableName;
        this.topoEdgeAndLinkRelationTableName = topoEdgeAndLinkRelationTableName;
        this.topoNodeTableName = topoNodeTableName;
    }

    public String getTopoEdgeTableName() {
        return this.topoEdgeTableName;
    }

    public String getTopoNodeRelationTableName() {
        return this.topoNodeRelationTableName;
    }

    /**
     * Returns null when the four-argument constructor was used and this setter was never called.
     */
    public String getTopoEdgeExpandAttrTableName() {
        return this.topoEdgeExpandAttrTableName;
    }

    public String getTopoEdgeAndLinkRelationTableName() {
        return this.topoEdgeAndLinkRelationTableName;
    }

    public String getTopoNodeTableName() {
        return this.topoNodeTableName;
    }

    public void setTopoEdgeTableName(String topoEdgeTableName) {
        this.topoEdgeTableName = topoEdgeTableName;
    }

    public void setTopoNodeRelationTableName(String topoNodeRelationTableName) {
        this.topoNodeRelationTableName = topoNodeRelationTableName;
    }

    public void setTopoEdgeExpandAttrTableName(String topoEdgeExpandAttrTableName) {
        this.topoEdgeExpandAttrTableName = topoEdgeExpandAttrTableName;
    }

    public void setTopoEdgeAndLinkRelationTableName(String topoEdgeAndLinkRelationTableName) {
        this.topoEdgeAndLinkRelationTableName = topoEdgeAndLinkRelationTableName;
    }

    public void setTopoNodeTableName(String topoNodeTableName) {
        this.topoNodeTableName = topoNodeTableName;
    }
}
