package com.huawei.sdno.unitoposervice.dao.v2.daos.view;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.thread.context.ThreadContext;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoDataSyncAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoNodeMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeQueryCondition;
import com.huawei.sdno.unitoposervice.util.UserGroup;

import java.util.Comparator;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 节点表的DAO
 *
 */
@Component
public class UniTopoNodeDao extends UniTopoDataSyncAbstractDao<UniTopoSuperNodePO> {

    /**
     * 节点批量插入
     *
     * @param uniTopoSuperNodePOList 节点数据结构
     * @throws ServiceException 异常
     */
    public void batchInsert(String topoNodeTableName, List<UniTopoSuperNodePO> uniTopoSuperNodePOList)
        throws ServiceException {
        // The mapper is captured once and reused for every batch.
        UniTopoNodeMapper mapper = getMapper();
        // Rows are inserted in batches by the base helper.
        super.batchOper(uniTopoSuperNodePOList, dbItems -> mapper.batchInsert(topoNodeTableName, dbItems));
    }

    /**
     * 节点表插入或更新
     *
     * @param uniTopoSuperNodePOList 节点数据结构
     * @throws ServiceException 异常
     */
    public void insertOrUpdate(String topoNodeTableName, List<UniTopoSuperNodePO> uniTopoSuperNodePOList)
        throws ServiceException {
        UniTopoNodeMapper mapper = getMapper();
        // This uses the insert-or-update helper, not the plain batch insert.
        super.insertOrUpdate(uniTopoSuperNodePOList, dbItems -> mapper.insertOrUpdate(topoNodeTableName, dbItems));
    }

    /**
     * 节点表更新
     *
     * @param uniTopoSuperNodePOList 节点数据结构
     * @throws ServiceException 异常
     */
    public void update(String topoNodeTableName, List<UniTopoSuperNodePO> uniTopoSuperNodePOList)
        throws ServiceException {
        // Sorts the caller's list in place, so the caller sees the new order.
        UniTopoNodeMapper mapper = getMapper();
        // The list is sorted by resource ID so that batched updates touch rows in a consistent
        // order. A null resource ID makes the comparator throw.
        uniTopoSuperNodePOList.sort(Comparator.comparing(UniTopoSuperNodePO::getInvObjResId));
        // This goes through insertOrUpdate but calls updateAttribute, so rows are only updated,
        // never inserted.
        super.insertOrUpdate(uniTopoSuperNodePOList, dbItems -> mapper.updateAttribute(topoNodeTableName, dbItems));
    }

    /**
     * 查询“化前缀节点”数据总数
     *
     * @param countCondition 查询条件
     * @return 查询结果数据总数
     * @throws ServiceException 异常
     */
    public long countViewNodes(String topoNodeTableName, TopoNodeQueryCondition countCondition) throws ServiceException {
        // User group IDs are resolved outside the wrapper, so a failure there is not converted to
        // ServiceException.
        List<String> userGroupIds = UserGroup.getUserGroupIds(ThreadContext.getExtAttr("user-id"));
        // The count is limited to the current user's groups.
        return handleWithException(() -> getMapper().countViewNodes(topoNodeTableName, countCondition, userGroupIds));
    }


    /**
     * 删除“化前缀节点”数据
     *
     * @throws ServiceException 异常
     */
    public void deleteViewNodes(String topoNodeTableName) throws ServiceException {
        handleWithException(() -> {
            getMapper().deleteViewNodes(topoNodeTableName);
        });
    }

    /**
     * 通过inv_obj_res_id查询“超级节点表”数据表的数据
     *
     * @param queryCondition 查询条件
     * @return 查询结果
     * @throws ServiceException 异常
     */
    public List<UniTopoSuperNodePO> getNodes(String topoNodeTableName, String dataNodeAttributeTableName,
        TopoNodeQueryCondition queryCondition) throws ServiceException {
        // The user-group filter is applied only when the condition asks for it. Otherwise null is
        // passed and the mapper gets no group list.
        if (queryCondition.isUsingUserGroup()) {
            List<String> userGroupIds = UserGroup.getUserGroupIds(ThreadContext.getExtAttr("user-id"));
            return handleWithException(() -> getMapper()
                .getNodes(topoNodeTableName, dataNodeAttributeTableName, queryCondition, userGroupIds));
        } else {
            return handleWithException(() -> getMapper()
                .getNodes(topoNodeTableName, dataNodeAttributeTableName, queryCondition, null));
        }
    }

    /**
     * 查询顶层节点Subnet数据
     *
     * @param topoNodeTableName 节点表名
     * @param topoNodeRelationTableName 节点关系表名
     * @param startIndex 起始索引
     * @param pageSize 每页显示数
     * @return 查询结果数据
     * @throws ServiceException 异常
     */
    public List<String> queryTopSubnetIds(String topoNodeTableName, String topoNodeRelationTableName, int startIndex,
        int pageSize) throws ServiceException {
        // startIndex and pageSize are passed through unchanged for paging.
        return handleWithException(() -> this.getMapper()
            .queryTopSubnetIds(topoNodeTableName, topoNodeRelationTableName, startIndex, pageSize));
    }

    /**
     * 根据节点关系查询节点数据
     *
     * @param topoNodeTableName 节点表名
     * @param topoNodeRelationTableName 节点关系表名
     * @param dataNodeAttributeTableName 数据节点表名
     * @param queryCondition 查询条件
     * @return 查询结果
     * @throws ServiceException 异常
     */
    public List<UniTopoSuperNodePO> queryNodesByRelation(String topoNodeTableName, String topoNodeRelationTableName,
        String dataNodeAttributeTableName, TopoNodeQueryCondition queryCondition) throws ServiceException {
        // Results are limited to the groups of the user ID held in the thread context.
        List<String> userGroupIds = UserGroup.getUserGroupIds(ThreadContext.getExtAttr("user-id"));
        return handleWithException(() -> getMapper()
            .queryNodesByRelation(topoNodeTableName, topoNodeRelationTableName, dataNodeAttributeTableName,
                queryCondition, userGroupIds));
    }

    /**
     * 根据"子资源ResId"获取"父资源Resid的集合"
     *
     * @param topoNodeTableName 节点表名
     * @param topoNodeRelationTableName 节点关系表名
     * @param queryCondition 查询条件
     * @return 节点对象集合
     * @throws ServiceException 异常
     */
    public List<UniTopoSuperNodePO> queryParentByChildResIds(String topoNodeTableName, String topoNodeRelationTableName,
        TopoNodeQueryCondition queryCondition) throws ServiceException {
        // Resolves the current user's groups before looking up parents.
        List<String> userGroupIds = UserGroup.getUserGroupIds(ThreadContext.getExtAttr("user-id"));
        return handleWithException(() -> getMapper()
            .queryParentByChildResIds(topoNodeTableName, topoNodeRelationTableName, queryCondition, userGroupIds));
    }

    /**
     * 根据"父资源Resid"获取"子资源Resid的集合"
     *
     * @param topoNodeTableName 节点表名
     * @param topoNodeRelationTableName 节点关系表名
     * @param queryCondition 查询条件
     * @return 节点对象集合
     * @throws ServiceException 异常
     */
    public List<UniTopoSuperNodePO> queryChildByParentResIds(String topoNodeTableName, String topoNodeRelationTableName,
        TopoNodeQueryCondition queryCondition) throws ServiceException {
        // Resolves the current user's groups before looking up children.
        List<String> userGroupIds = UserGroup.getUserGroupIds(ThreadContext.getExtAttr("user-id"));
        return handleWithException(() -> getMapper()
            .queryChildByParentResIds(topoNodeTableName, topoNodeRelationTableName, queryCondition, userGroupIds));
    }

    /**
     * 删除“化前缀节点”数据中通过参数中的资源Resid
     *
     * @param resIDList 删除的“资源ID”
     * @throws ServiceException 异常
     */
    public void deleteViewNodesByResID(String topoNodeTableName, List<String> resIDList) throws ServiceException {
        // Deletes in batches. The mapper is fetched inside the lambda, so it is looked up again
        // for each batch.
        super.batchOper(resIDList, dbItems -> getMapper().deleteViewNodesByResID(topoNodeTableName, dbItems));
    }

    /**
     * 查询有关联关系的类型为子网或复合节点的节点数据信息
     *
     * @param topoNodeTableName 节点表名
     * @param invObjResIdList 资源Reids
     * @param userGroupIds 用户组
     * @return 查询结果
     * @throws ServiceException 异常
     */
    public List<UniTopoSuperNodePO> queryTopoNodeWithGroupIds(String topoNodeTableName, List<String> invObjResIdList,
        List<String> userGroupIds) throws ServiceException {
        // The caller supplies the user groups instead of reading them from the thread context.
        return handleWithException(() -> getMapper()
            .queryTopoNodeWithGroupIds(topoNodeTableName, invObjResIdList, userGroupIds));
    }

    /**
     * 删除“化前缀节点”数据中通过参数中的节点ID NODEID
     *
     * @param nodeIdList 删除的“NODEID”
     * @throws ServiceException 异常
     */
    public void deleteViewNodesByNodeID(String topoNodeTableName, List<String> nodeIdList) throws ServiceException {
        // All node IDs are deleted in one mapper call, without batching.
        handleWithException(() -> {
            getMapper().deleteViewNodesByNodeID(topoNodeTableName, nodeIdList);
        });
    }

    /**
     * 获取ViewNode节点内容
     *
     * @param topoNodeTableName 节点表名
     * @param countCondition 查询条件
     * @return 节点集合
     * @throws ServiceException 异常
     */
    public List<UniTopoSuperNodePO> queryNodesIds(String topoNodeTableName, TopoNodeQueryCondition countCondition)
        throws ServiceException {
        // Mapper exceptions are converted to ServiceException.
        return handleWithException(() -> getMapper().queryNodesIds(topoNodeTableName, countCondition));
    }

    /**
     * “化前缀节点设备表”数据清空
     *
     * @throws ServiceException 异常
     */
    public void clearViewNodes(String topoNodeTableName) throws ServiceException {
        // Clears whichever table is named by the argument.
        handleWithException(() -> {
            getMapper().clearViewNodes(topoNodeTableName);
        });
    }

    /**
     * 根据指定资源Id批量更新particular_info信息
     *
     * @param topoNodeTableName 节点表名
     * @param uniTopoSuperNodePoList 批量更新的数据
     * @throws ServiceException service异常
     */
    public void updateAttribute(String topoNodeTableName, List<UniTopoSuperNodePO> uniTopoSuperNodePoList)
        throws ServiceException {
        UniTopoNodeMapper mapper = getMapper();
        // Sorts the caller's list in place by resource ID before the batched update.
        uniTopoSuperNodePoList.sort(Comparator.comparing(UniTopoSuperNodePO::getInvObjResId));
        // Passes an explicit batch size of 300, in place of the helper's default.
        super.batchOper(uniTopoSuperNodePoList, dbItems -> mapper.updateAttribute(topoNodeTableName, dbItems),
            300); //每批更新300条
    }

    /**
     * 更新节点操作状态
     *
     * @param topoNodeTableName 节点表名
     * @param list nodes
     * @throws ServiceException 异常
     */
    public void updateOperateState(String topoNodeTableName, List<UniTopoSuperNodePO> list) throws ServiceException {
        UniTopoNodeMapper mapper = getMapper();
        // Sorts in place by resource ID so that batched updates touch rows in a consistent order.
        list.sort(Comparator.comparing(UniTopoSuperNodePO::getInvObjResId));
        super.batchOper(list, dbItems -> mapper.updateOperateState(topoNodeTableName, dbItems));
    }

    /**
     * 获取dao映射mapper对象
     *
     * @return dao映射mapper对象
     */
    @Override
    protected UniTopoNodeMapper getMapper() {
        // Narrows the return type so callers get the typed mapper.
        return super.getMapper(UniTopoNodeMapper.class);
    }
}
