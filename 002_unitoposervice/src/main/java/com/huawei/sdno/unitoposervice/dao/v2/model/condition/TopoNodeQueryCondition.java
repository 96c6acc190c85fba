/*
 * Holds changeable filters for a paged node query. Callers fill it through the setters, and the
 * DAO layer reads it back through the getters. Three fields have defaults: treeLevel starts at -1,
 * isShow starts at true and isUsingUserGroup starts at false. Every other field stays null until
 * it is set. The paging fields come from PagesCondition.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import java.util.Collection;
import java.util.List;

/**
 * 功能详细描述: 拓扑根据节点条件查询
 */
public class TopoNodeQueryCondition extends PagesCondition {
    // 树级别，多级
    private int treeLevel = -1;

    // 节点类型
    private List<Integer> nodeTypes;

    /**
     * Numeric node ids. These are separate from resIds, which holds string resource ids in any
     * Collection.
     */
    private List<Long> ids;

    private Collection<String> resIds;

    /**
     * Starts true, and only setShow changes it.
     */
    private boolean isShow = true;

    private List<String> names;

    // 查询的标识：地理位置或逻辑位置
    private String coordinateType;

    private List<String> userGroupIds;

    // 父节点资源ID
    private String parentResId;

    // 是否使用用户组
    private boolean isUsingUserGroup;

    /**
     * 基础构造函数
     */
    public TopoNodeQueryCondition() {
        // DO nothing
    }

    /**
     * 树级别
     *
     * @return int
     */
    public int getTreeLevel() {
        // Returns -1 unless setTreeLevel has been called.
        return treeLevel;
    }

    /**
     * 节点类型
     *
     * @return List<Integer>
     */
    public List<Integer> getNodeTypes() {
        return nodeTypes;
    }

    public List<Long> getIds() {
        return ids;
    }

    public Collection<String> getResIds() {
        return resIds;
    }

    public boolean isShow() {
        return isShow;
    }

    public List<String> getNames() {
        return names;
    }

    public String getCoordinateType() {
        return coordinateType;
    }

    public List<String> getUserGroupIds() {
        return userGroupIds;
    }

    public String getParentResId() {
        return parentResId;
    }

    /**
     * False by default, so user group ids are kept but this flag reports them as unused until
     * setUsingUserGroup(true) is called.
     */
    public boolean isUsingUserGroup() {
        return isUsingUserGroup;
    }

    public void setTreeLevel(int treeLevel) {
        this.treeLevel = treeLevel;
    }

    public void setNodeTypes(List<Integer> nodeTypes) {
        this.nodeTypes = nodeTypes;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public void setResIds(Collection<String> resIds) {
        this.resIds = resIds;
    }

    /**
     * The "is" prefix is dropped from the setter name, so that setShow and isShow() form one
     * JavaBean boolean property named show.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setCoordinateType(String coordinateType) {
        this.coordinateType = coordinateType;
    }

    public void setUserGroupIds(List<String> userGroupIds) {
        this.userGroupIds = userGroupIds;
    }

    public void setParentResId(String parentResId) {
        this.parentResId = parentResId;
    }

    public void setUsingUserGroup(boolean usingUserGroup) {
        isUsingUserGroup = usingUserGroup;
    }

}
