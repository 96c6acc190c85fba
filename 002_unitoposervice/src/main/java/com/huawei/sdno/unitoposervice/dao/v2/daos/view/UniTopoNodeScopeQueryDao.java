/*
 * Reads topology tree nodes limited to the calling user's scope, and reports the highest tree
 * level stored in a node table. Before the node query, it looks up the user's group IDs from the
 * thread context's "user-id" attribute. It then passes those IDs, the table names and the
 * condition to the mapper. Both queries wrap their mapper call in handleWithException, and the
 * mapper comes from a private helper rather than an override of getMapper.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.thread.context.ThreadContext;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoNodeScopeQueryMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperScopeNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeScopeQueryCondition;
import com.huawei.sdno.unitoposervice.util.UserGroup;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 拓扑节点 dao 层
 *
 */
@Component
public class UniTopoNodeScopeQueryDao extends UniTopoAbstractDao<UniTopoSuperNodePO> {

    /**
     * 根据条件查询拓扑树节点信息
     *
     * @param topoNodeTableName         拓扑默认节点表名称
     * @param dataNodeAttributeTableName 拓扑节点扩展属性表名称
     * @param condition                  条件
     * @return 满足条件的拓扑树
     */
    public List<UniTopoSuperScopeNodePO> getNodesByCondition(String topoNodeTableName, String topoRelationNodeTableName, String dataNodeAttributeTableName, TopoNodeScopeQueryCondition condition)
            throws ServiceException {
        // The group lookup runs before the handleWithException wrapper and outside it, so it
        // depends only on the current thread's context attribute.
        List<String> userGroupIds = UserGroup.getUserGroupIds(ThreadContext.getExtAttr("user-id"));
        return handleWithException(
                () -> getUniTopoNodeMapper().getNodesByCondition(topoNodeTableName, topoRelationNodeTableName, dataNodeAttributeTableName, condition, userGroupIds));
    }

    public Integer getMaxTreeLevel(String topoNodeTableName)
            throws ServiceException {
        return handleWithException(() -> getUniTopoNodeMapper().getMaxTreeLevel(topoNodeTableName));
    }

    private UniTopoNodeScopeQueryMapper getUniTopoNodeMapper() {
        return super.getMapper(UniTopoNodeScopeQueryMapper.class);
    }
}
