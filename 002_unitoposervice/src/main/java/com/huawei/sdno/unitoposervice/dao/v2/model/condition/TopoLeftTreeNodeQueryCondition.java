/*
 * Turns a left-tree query request into a paged database condition for tree nodes. The constructor
 * reads the request once: it passes the name through CommonUtil.replaceQueryParam, maps the node
 * type values to integers with NodeTypeEnum.getIntValues, copies the network element type, parent
 * id and the caller's user group ids, and works out a start offset from the page fields. Nothing
 * else is set, so resIds stays null until setResIds is called. The paging fields pageSize and
 * startIndex come from PagesCondition.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.model.LeftTreeQueryCondition;
import com.huawei.sdno.unitoposervice.util.CommonUtil;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class TopoLeftTreeNodeQueryCondition extends PagesCondition
{
    private String name;
    
    private List<Integer> nodeTypes;
    
    private String neType;
    
    private String parentResId;
    
    private List<String> resIds;
    
    private List<String> userGroupIds;

    public TopoLeftTreeNodeQueryCondition()
    {
        // Nothing to do
    }
    
    /**
     * The request must not be null because every field is read from it. An empty or null name
     * leaves name null, so no name filter is stored.
     */
    public TopoLeftTreeNodeQueryCondition(LeftTreeQueryCondition leftTreeQueryCondition, List<String> userGroupIds)
    {
        // 左树名称
        if (StringUtils.isNotEmpty(leftTreeQueryCondition.getName()))
        {
            this.name = CommonUtil.replaceQueryParam(leftTreeQueryCondition.getName());
        }
        // 节点类型
        this.nodeTypes = NodeTypeEnum.getIntValues(leftTreeQueryCondition.getNodeTypes());
        
        // 网元
        this.neType = leftTreeQueryCondition.getNeType();
        
        // A null parent id leaves parentResId at its default of null, so it makes no difference
        // whether this check is present.
        if (Objects.nonNull(leftTreeQueryCondition.getParentInsId()))
        {
            this.parentResId = leftTreeQueryCondition.getParentInsId();
        }
        
        this.userGroupIds = userGroupIds;
        
        // 分页设置
        if (Objects.nonNull(leftTreeQueryCondition.getPageSize()))
        {
            // Paging applies only when a page size is given; otherwise pageSize and startIndex
            // keep the values PagesCondition gives them.
            this.pageSize = leftTreeQueryCondition.getPageSize();
            // The page number is zero-based and is turned into a row offset: page 2 with size 20
            // gives startIndex 40. With no page number the offset starts at 0.
            this.startIndex =
                    Objects.nonNull(leftTreeQueryCondition.getPageNum())
                        ? leftTreeQueryCondition.getPageNum() * leftTreeQueryCondition.getPageSize()
                        : 0;
        }
    }

    public String getName()
    {
        return name;
    }

    public String getNeType()
    {
        return neType;
    }

    public String getParentResId()
    {
        return parentResId;
    }

    /**
     * The constructor never fills this list; only setResIds does, so it is null for requests built
     * from a LeftTreeQueryCondition.
     */
    public List<String> getResIds()
    {
        return resIds;
    }

    public List<Integer> getNodeTypes()
    {
        return nodeTypes;
    }

    public List<String> getUserGroupIds()
    {
        return userGroupIds;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNeType(String neType)
    {
        this.neType = neType;
    }

    public void setParentResId(String parentResId)
    {
        this.parentResId = parentResId;
    }

    public void setResIds(List<String> resIds)
    {
        this.resIds = resIds;
    }

    public void setNodeTypes(List<Integer> nodeTypes)
    {
        this.nodeTypes = nodeTypes;
    }

    public void setUserGroupIds(List<String> userGroupIds)
    {
        this.userGroupIds = userGroupIds;
    }
}
