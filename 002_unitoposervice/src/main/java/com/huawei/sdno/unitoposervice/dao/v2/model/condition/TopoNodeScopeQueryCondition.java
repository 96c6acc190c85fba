/*
 * Filters for a paged node query that is limited by a ScopeQueryCondition area and used for map
 * queries. It also holds the tree level, resource ids, user group ids, the coordinate kind and
 * node types. Only treeLevel has a default, which is -1; all other fields stay null until set.
 * Paging comes from PagesCondition.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import java.util.List;

public class TopoNodeScopeQueryCondition extends PagesCondition
{
    // 树级别，多级
    private int treeLevel = -1;

    private List<String> resIds;

    // 节点范围，用于地图查询
    private ScopeQueryCondition scope;

    private List<String> userGroupIds;

    // 查询的标识：地理位置或逻辑位置
    private String coordinateType;

    // 节点类型
    private List<Integer> nodeTypes;

    /**
     * 默认构造函数
     */
    public TopoNodeScopeQueryCondition()
    {
    }

    /**
     * 树级别
     * 
     * @return int
     */
    public int getTreeLevel()
    {
        // Returns -1 unless setTreeLevel has been called.
        return treeLevel;
    }

    public List<String> getResIds()
    {
        return resIds;
    }

    /**
     * Null unless setScope has been called.
     */
    public ScopeQueryCondition getScope()
    {
        return scope;
    }

    public List<String> getUserGroupIds()
    {
        return userGroupIds;
    }

    public String getCoordinateType()
    {
        return coordinateType;
    }

    public List<Integer> getNodeTypes()
    {
        return nodeTypes;
    }

    public void setTreeLevel(int treeLevel)
    {
        this.treeLevel = treeLevel;
    }

    public void setResIds(List<String> resIds)
    {
        this.resIds = resIds;
    }

    public void setScope(ScopeQueryCondition scope)
    {
        this.scope = scope;
    }

    public void setUserGroupIds(List<String> userGroupIds)
    {
        this.userGroupIds = userGroupIds;
    }

    public void setCoordinateType(String coordinateType)
    {
        this.coordinateType = coordinateType;
    }

    public void setNodeTypes(List<Integer> nodeTypes)
    {
        this.nodeTypes = nodeTypes;
    }
}
