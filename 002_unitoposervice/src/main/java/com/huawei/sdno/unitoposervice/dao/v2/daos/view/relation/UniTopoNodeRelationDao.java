/*
 * Gives each view's node-relation table its parent-child reads, writes and deletes through
 * UniTopoNodeRelationMapper; the caller passes the table name on every call. Writes and list-keyed
 * deletes hand a lambda that calls the mapper to the base class batchOper or insertOrUpdate. All
 * the finders build a TopoNodeRelationQueryCondition with one or two fields set and run it through
 * queryRelation. They then return either the relations or the parent or child IDs taken from them.
 * queryTreeContainer repeats that lookup recursively to collect a whole subtree of containers.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view.relation;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoDataSyncAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoNodeRelationMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeRelationQueryCondition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class UniTopoNodeRelationDao extends UniTopoDataSyncAbstractDao<UniTopoNodeRelationPO> {

    public void insertOrUpdate(String topoRelationNodeTableName, List<UniTopoNodeRelationPO> uniTopoNodeRelationPOS)
            throws ServiceException {
        // Fetched once before the lambda is built, so every time the base class runs the lambda it
        // reuses this mapper.
        UniTopoNodeRelationMapper mapper = getMapper();
        super.insertOrUpdate(uniTopoNodeRelationPOS, dbItems -> mapper.insertOrUpdate(topoRelationNodeTableName, dbItems));
    }

    public void batchInsert(String topoRelationNodeTableName, List<UniTopoNodeRelationPO> uniTopoNodeRelationPOS)
            throws ServiceException {
        // 分批插入
        UniTopoNodeRelationMapper mapper = getMapper();
        // distinct() drops relations that are equal under UniTopoNodeRelationPO.equals, so a
        // relation listed twice reaches batchInsert once; the stream also builds a new list rather
        // than passing the caller's.
        super.batchOper(uniTopoNodeRelationPOS.stream().distinct().collect(Collectors.toList()),
                dbItems -> mapper.batchInsert(topoRelationNodeTableName, dbItems));
    }

    /**
     * 根据条件查询关系
     *
     * @param topoRelationNodeTableName
     * @param condition 查询条件
     * @return List<UniTopoNodeRelationPO> 返回查询结果
     * @see
     */
    public List<UniTopoNodeRelationPO> queryRelation(String topoRelationNodeTableName, TopoNodeRelationQueryCondition condition)
            throws ServiceException {
        // Every finder below reaches the mapper only through this method, so handleWithException
        // wraps each of their reads.
        return handleWithException(() -> getMapper().queryRelation(topoRelationNodeTableName, condition));
    }

    /**
     * 根据条件查询结果
     *
     * @param topoRelationNodeTableName
     * @param childResID 子对象资源ID
     * @return List<String> 父资源列表
     * @see
     */
    public List<String> queryParentIDByChild(String topoRelationNodeTableName, String childResID) throws ServiceException {
        // A null parentType leaves the parent-type field of the condition unset, so the lookup
        // filters on the child ID alone.
        return queryParentIDByChild(topoRelationNodeTableName, childResID, null);
    }

    /**
     * 根据条件查询结果
     *
     * @param topoRelationNodeTableName
     * @param childResID 子对象资源ID
     * @param parentType 父对象类型
     * @return List<String> 父资源列表
     * @see
     */
    public List<String> queryParentIDByChild(String topoRelationNodeTableName, String childResID, NodeTypeEnum parentType)
            throws ServiceException {
        TopoNodeRelationQueryCondition condition = new TopoNodeRelationQueryCondition();
        condition.setChildNodeResID(childResID);

        if (parentType != null) {
            condition.setParentNodeType(parentType.getValue());
        }

        List<UniTopoNodeRelationPO> poList = queryRelation(topoRelationNodeTableName, condition);
        // One parent ID per returned relation, in result order and with no de-duplication; a null
        // or empty result gives a new empty ArrayList.
        if (CollectionUtils.isNotEmpty(poList)) {
            return poList
                    .stream()
                    .map(UniTopoNodeRelationPO::getParentNodeResID)
                    .collect(Collectors.toList());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Same mapping as queryParentIDByChild but for many children and with no parent-type filter;
     * children C1 and C2 under parent P give ["P", "P"].
     */
    public List<String> queryParentIDsByChilds(String topoRelationNodeTableName, List<String> childResIDs) throws ServiceException {
        List<UniTopoNodeRelationPO> poList = queryParentsByChilds(topoRelationNodeTableName, childResIDs);
        if (CollectionUtils.isNotEmpty(poList)) {
            return poList
                    .stream()
                    .map(UniTopoNodeRelationPO::getParentNodeResID)
                    .collect(Collectors.toList());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Returns whole relation rows, so callers can still tell which child each parent belongs to.
     */
    public List<UniTopoNodeRelationPO> queryParentsByChilds(String topoRelationNodeTableName, List<String> childResIDs) throws ServiceException {
        TopoNodeRelationQueryCondition condition = new TopoNodeRelationQueryCondition();
        condition.setChildNodeResIDs(childResIDs);
        return queryRelation(topoRelationNodeTableName, condition);
    }

    /**
     * 根据条件查询结果
     *
     * @param topoRelationNodeTableName
     * @param parentId 父资源ID
     * @return List<String> 子资源列表
     * @see
     */
    public List<String> queryChildsByParentID(String topoRelationNodeTableName, String parentId) throws ServiceException {
        TopoNodeRelationQueryCondition condition = new TopoNodeRelationQueryCondition();
        condition.setParentNodeResID(parentId);

        List<UniTopoNodeRelationPO> poList = queryRelation(topoRelationNodeTableName, condition);
        // Unlike the other ID finders, both the mapping to child IDs and the handling of an empty
        // result are left to UniTopoNodeRelationPO.getChildResIds.
        return UniTopoNodeRelationPO.getChildResIds(poList);
    }

    /**
     * 根据条件查询结果
     *
     * @param topoRelationNodeTableName
     * @param parentId 父资源ID
     * @return List<UniTopoNodeRelationPO> 子关系列表
     * @see
     */
    public List<UniTopoNodeRelationPO> queryChildRelationsByParentID(String topoRelationNodeTableName, String parentId) throws ServiceException {
        TopoNodeRelationQueryCondition condition = new TopoNodeRelationQueryCondition();
        condition.setParentNodeResID(parentId);
        return queryRelation(topoRelationNodeTableName, condition);
    }

    /**
     * 根据条件查询结果
     *
     * @param topoRelationNodeTableName
     * @param parentIds 父资源ID列表
     * @return List<String> 子资源列表
     * @see
     */
    public List<String> queryChildsByParentIDs(String topoRelationNodeTableName, List<String> parentIds) throws ServiceException {
        TopoNodeRelationQueryCondition condition = new TopoNodeRelationQueryCondition();
        condition.setParentNodeResIDs(parentIds);

        List<UniTopoNodeRelationPO> poList = queryRelation(topoRelationNodeTableName, condition);

        // One child ID per relation row, so a child shared by two listed parents appears twice.
        if (CollectionUtils.isNotEmpty(poList)) {
            return poList
                    .stream()
                    .map(UniTopoNodeRelationPO::getChildNodeResID)
                    .collect(Collectors.toList());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 根据条件查询结果
     *
     * @param topoRelationNodeTableName
     * @param rootID        根对象资源ID
     * @param containerType 容器类型
     * @return Set<String> 容器列表
     * @see
     */
    public Set<String> queryTreeContainer(String topoRelationNodeTableName, String rootID, NodeTypeEnum containerType) throws ServiceException {

        // Each level's set is merged into its caller's, and the HashSet keeps a container reached
        // along two paths only once. containerType must not be null, because getValue() is called
        // on it.
        Set<String> treeContainerIds = new HashSet<>();
        TopoNodeRelationQueryCondition condition = new TopoNodeRelationQueryCondition();
        condition.setParentNodeResID(rootID);
        condition.setChildNodeType(containerType.getValue());

        List<UniTopoNodeRelationPO> relationPOS = queryRelation(topoRelationNodeTableName, condition);
        // Depth-first: each matching child is added, then queried as the next parent with the same
        // containerType. Only children of that type are followed, so a container below a node of
        // another type is not reached. For example, root R with containers A and B, where A holds
        // container C, gives {A, B, C}. The recursion stops only when a level finds no matching
        // children, so the relations under rootID must not lead back to an earlier node.
        for (UniTopoNodeRelationPO relation : relationPOS) {
            treeContainerIds.add(relation.getChildNodeResID());
            treeContainerIds.addAll(queryTreeContainer(topoRelationNodeTableName, relation.getChildNodeResID(), containerType));
        }

        return treeContainerIds;
    }

    /**
     * 根据条件查询关联关系个数
     *
     * @param topoRelationNodeTableName
     * @param condition 查询条件
     * @return long 返回查询到的关联关系个数
     * @see
     */
    public long countRelation(String topoRelationNodeTableName, TopoNodeRelationQueryCondition condition) throws ServiceException {
        return handleWithException(() -> getMapper().countRelation(topoRelationNodeTableName, condition));
    }

    /**
     * 根据条件删除关系
     *
     * @param topoRelationNodeTableName
     * @param parentNodeIDs 父节点ID
     * @param childNodeIDs  子节点ID
     * @return void
     * @see
     */
    public void deleteRelations(String topoRelationNodeTableName, List<String> parentNodeIDs, List<String> childNodeIDs)
            throws ServiceException {
        // Only one list is split into batches: the parent list when it has entries, otherwise the
        // child list. The other list goes whole to every batch; parents [P1, P2, P3] with children
        // [C1] sends [C1] with each parent batch.
        if (CollectionUtils.isNotEmpty(parentNodeIDs)) {
            super.batchOper(parentNodeIDs,
                    parentDbItems -> getMapper().deleteRelations(topoRelationNodeTableName, parentDbItems, childNodeIDs));
        } else {
            // Reached when parentNodeIDs is null or empty, and that same value is passed to the
            // mapper with each batch of child IDs.
            super.batchOper(childNodeIDs,
                    childDbItems -> getMapper().deleteRelations(topoRelationNodeTableName, parentNodeIDs, childDbItems));
        }
    }

    /**
     * 根据条件删除关系
     *
     * @param topoRelationNodeTableName
     * @param parentType  父节点类型
     * @param childNodeIDs 子节点ID
     * @return void
     * @see
     */
    public void deleteRelations(String topoRelationNodeTableName, int parentType, List<String> childNodeIDs) throws ServiceException {
        handleWithException(() -> {
            // A single mapper call with the full child list, without batchOper.
            getMapper().deleteRelationsByParentTypeAndChildId(topoRelationNodeTableName, parentType, childNodeIDs);
        });
    }

    /**
     * 根据ID删除关系
     *
     * @param topoRelationNodeTableName
     * @param ids 删除条件ID列表
     * @return void
     * @see
     */
    public void deleteRelationsByID(String topoRelationNodeTableName, List<Long> ids) throws ServiceException {
        // Long IDs are passed through batchOper like the other list-keyed deletes.
        super.batchOper(ids, dbItems -> getMapper().deleteRelationsByID(topoRelationNodeTableName, dbItems));
    }

    public void delete(String topoRelationNodeTableName, List<UniTopoNodeRelationPO> list) throws ServiceException {
        super.batchOper(list, dbItems -> getMapper().delete(topoRelationNodeTableName, dbItems));
    }

    /**
     * Clear all records from THE table
     * @param topoRelationNodeTableName
     *
     */
    public void clearRelations(String topoRelationNodeTableName) throws ServiceException {
        handleWithException(() -> {
            // Takes no filter and no batching, and runs as one mapper call.
            getMapper().clearRelations(topoRelationNodeTableName);
        });
    }

    @Override
    protected UniTopoNodeRelationMapper getMapper() {
        // The base class looks up the mapper by interface type. Most methods here call this again
        // inside their lambda, while insertOrUpdate and batchInsert fetch it once up front.
        return super.getMapper(UniTopoNodeRelationMapper.class);
    }
}
