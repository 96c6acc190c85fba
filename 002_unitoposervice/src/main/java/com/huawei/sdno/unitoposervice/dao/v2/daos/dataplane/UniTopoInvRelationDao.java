/*
 * Data access for parent-child relation records, also serving as the RelationPathAction that walks
 * up the relation tree. Writes go through the base class's insertOrUpdate and batchOper, and
 * queries and deletes go through handleWithException. The getMapper override returns the relation
 * mapper type itself, so these methods can call its relation-specific operations directly.
 * queryAncestorIDByChild collects ancestors through queryAncestorID, which asks
 * queryRelationsByChildResIds for the parents of one id and then recurses on each parent.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.DaoMethod;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.RelationPathAction;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoDataSyncAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoInvRelationMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 关系资源操作数据库dao
 */
@Component
public class UniTopoInvRelationDao extends UniTopoDataSyncAbstractDao<UniTopoInvRelationPO>
        implements RelationPathAction {
    /**
     * 插入或更新关系资源
     *
     * @param isTempTable 是否临时表
     * @param pos 关系资源list
     * @throws ServiceException 异常
     */
    @Transactional(rollbackFor = Exception.class)
    @DaoMethod
    public void insertOrUpdate(Boolean isTempTable, List<UniTopoInvRelationPO> pos) throws ServiceException {
        // The callback calls getMapper() each time it runs instead of capturing the mapper once;
        // the isTempTable flag is passed through unchanged.
        super.insertOrUpdate(pos, dbItems -> getMapper().insertOrUpdate(isTempTable, dbItems));
    }

    @Transactional(rollbackFor = Exception.class)
    public void batchInsert(Boolean isTempTable, List<UniTopoInvRelationPO> pos) throws ServiceException {
        // Same batchOper path as insertOrUpdate, but the callback runs the mapper's plain insert.
        super.batchOper(pos, dbItems -> getMapper().batchInsert(isTempTable, dbItems));
    }

    /**
     * 根据查询条件，查询相应的关系
     *
     * @param isTempTable 是否是临时表
     * @param condition 查询条件
     * @return {@link List< UniTopoInvRelationPO >} 关系资源集合
     */
    public List<UniTopoInvRelationPO> queryRelations(Boolean isTempTable, TopoInvRelationQueryCondition condition) throws ServiceException {
        return handleWithException(() -> super.getMapper(UniTopoInvRelationMapper.class).queryRelations(isTempTable, condition));
    }

    /**
     * 根据类型查询相应的关系
     *
     * @param isTempTable 是否临时表
     * @param condition 查询条件
     * @return {@link List< UniTopoInvRelationPO >} 关系资源集合
     * @throws ServiceException 异常
     */
    public List<UniTopoInvRelationPO> queryRelationsByType(Boolean isTempTable, TopoInvRelationQueryCondition condition) throws ServiceException {
        // Takes the same condition type as queryRelations but runs the mapper's type-based query.
        return handleWithException(() -> super.getMapper(UniTopoInvRelationMapper.class).queryRelationsByType(isTempTable, condition));
    }

    /**
     * 根据子资源Id，查询相应的关系
     *
     * @param isTempTable 是否是临时表
     * @param childResIDs 子资源的ID
     * @param parentType 父资源的类型
     * @return {@link List< UniTopoInvRelationPO >} 关系资源集合
     */
    public List<UniTopoInvRelationPO> queryRelationsByChildResIds(Boolean isTempTable,
                                                                  List<String> childResIDs, NodeTypeEnum parentType) throws ServiceException {
        // A null or empty child list returns a new empty list without running a query.
        if (CollectionUtils.isEmpty(childResIDs)){
            return Lists.newArrayList();
        }
        TopoInvRelationQueryCondition condition = new TopoInvRelationQueryCondition();
        condition.setChildResIds(childResIDs);
        // With a null parentType, no parent-type filter is set, so parents of any type match.
        // Otherwise the enum's value becomes the filter.
        if (Objects.nonNull(parentType)) {
            condition.setParentType(parentType.getValue());
        }
        // 执行查询
        UniTopoInvRelationMapper mapper = super.getMapper(UniTopoInvRelationMapper.class);
        return handleWithException(()->mapper.queryRelations(isTempTable, condition));
    }

    /**
     * 根据父资源Id查询相应的关系
     *
     * @param isTempTable 是否是临时表
     * @param condition 查询条件
     * @return {@link List< UniTopoInvRelationPO >} 关系资源集合
     */
    @DaoMethod
    public List<UniTopoInvRelationPO> queryRelationsByParentResIds(Boolean isTempTable, TopoInvRelationQueryCondition condition) throws ServiceException {
        UniTopoInvRelationMapper mapper = super.getMapper(UniTopoInvRelationMapper.class);
        // Passes the caller's condition unchanged to the mapper's parent-id query.
        return handleWithException( ()->mapper.getRelationsByParentResIds(isTempTable, condition));
    }

    /**
     * 根据父资源id删除关系资源
     *
     * @param isTempTable 是否临时表
     * @param parentResIds 父资源id
     */
    public void deleteByParentResIds(Boolean isTempTable,
                                     List<String> parentResIds) throws ServiceException {
        // Removes the relations whose parent ids are in the list, with one mapper call.
        handleWithException(() -> {
            getMapper().deleteByParentResIds(isTempTable, parentResIds);
        });
    }

    /**
     * 根据子资源id删除关系资源
     *
     * @param isTempTable 是否临时表
     * @param childResIds 子资源idList
     */
    public void deleteByChildResIds(Boolean isTempTable,
                                    List<String> childResIds) throws ServiceException {
        handleWithException(() -> {
            // Removes the relations whose child ids are in the list, with one mapper call.
            getMapper().deleteByChildResIds(isTempTable, childResIds);
        });
    }

    public void delete(Boolean isTempTable,
                       List<UniTopoInvRelationPO> relationPOS) throws ServiceException {
        handleWithException(() -> {
            // Deletes the given relation objects in one mapper call; the mapper decides which
            // columns identify a row.
            getMapper().delete(isTempTable, relationPOS);
        });
    }

    public long count(Boolean isTempTable) throws ServiceException {
        // Returns the row count of the chosen table as a long.
        return handleWithException(() ->getMapper().count(isTempTable));
    }

    @DaoMethod
    public void clearInvRelation(Boolean isTempTable) throws ServiceException {
        // Removes the relation rows of the chosen table with one mapper call.
        handleWithException(() -> {
            getMapper().clearInvRelation(isTempTable);
        });
    }

    /**
     * 迭代查询当前资源的祖先的id。递归，当前的id为parentRes, 查找他的parentId
     *
     * @param isTempTable 是否临时表
     * @param currentAncestorResIds 这是结果参数
     * @param childResID 子资源id
     * @param parentType 父资源类型
     */
    private void queryAncestorID(Boolean isTempTable, List<String> currentAncestorResIds,
                                 String childResID, NodeTypeEnum parentType) throws ServiceException {
        //根据childId去查找当前id的父亲, 找到了，则去递归的找祖先放到list中

        List<UniTopoInvRelationPO> parentRealtions = queryRelationsByChildResIds(isTempTable,
                Collections.singletonList(childResID), parentType);
        // When no parent rows are found, this branch of the recursion ends and the list is left as
        // it is.
        if (CollectionUtils.isNotEmpty(parentRealtions)) {
            // A child may have several parents, and every one of their ids is kept.
            List<String> parentIds = parentRealtions.stream().map(UniTopoInvRelationPO::getParentObjId)
                    .collect(Collectors.toList());
            // Parents are appended before their own ancestors are searched. For example, if C's
            // parent is B and B's parent is A, the list becomes [B, A].
            currentAncestorResIds.addAll(parentIds);

            // Each parent starts a new depth-first search with the same parentType filter, costing
            // one query per visited id. An ancestor reached along two paths is appended once per
            // path, so the list can hold duplicates.
            for (String parentId : parentIds) {
                queryAncestorID(isTempTable, currentAncestorResIds, parentId, parentType);
            }
        }
    }

    /**
     * 根据父资源Id查询关系对象集合数量
     *
     * @param isTempTable 是否是临时表
     * @param parentObjId 父Id
     * @return 关系对象集合条数
     */
    public long countRelationsByParentResId(Boolean isTempTable, String parentObjId) throws ServiceException {
        // Counts the relations under one parent in the mapper instead of loading them.
        return handleWithException(() ->getMapper().countRelationsByParentResId(isTempTable, parentObjId));
    }

    /**
     * 根据子资源id,查询父资源id
     *
     * @param childResID 子资源id
     * @param parentNodeType 父资源类型
     * @return 父资源Id集合
     */
    @Override
    public List<String> queryParentIDByChild(String childResID, NodeTypeEnum parentNodeType, Boolean isTempTable) throws ServiceException {
        TopoInvRelationQueryCondition condition = new TopoInvRelationQueryCondition();
        condition.setChildResIds(Arrays.asList(childResID));
        // parentNodeType is dereferenced here without a null check, unlike in
        // queryRelationsByChildResIds, so callers must pass a type.
        condition.setParentType(parentNodeType.getValue());

        // Runs through the general queryRelations with a one-element child list.
        List<UniTopoInvRelationPO> relationPOS = queryRelations(isTempTable, condition);
        // No match gives a new empty list. Otherwise the result holds one parent id per relation
        // row, duplicates included.
        if (CollectionUtils.isEmpty(relationPOS)) {
            return Lists.newArrayList();
        }
        return relationPOS.stream().map(relation -> relation.getParentObjId()).collect(Collectors.toList());
    }

    /**
     * 根据子资源id,查询祖先资源id
     *
     * @param isTempTable 是否临时表
     * @param childResID 子资源id
     * @param parentNodeType 父资源类型
     * @return 祖先资源Id集合
     */
    @Override
    public List<String> queryAncestorIDByChild(String childResID, NodeTypeEnum parentNodeType, Boolean isTempTable) throws ServiceException {
        // The list is created here and filled by queryAncestorID, which appends to it instead of
        // returning a value. A child with no parents yields an empty list.
        List<String> currentAncestorResIds = new ArrayList<>();
        queryAncestorID(isTempTable, currentAncestorResIds, childResID, parentNodeType);
        return currentAncestorResIds;
    }

    /**
     * Narrows the return type to UniTopoInvRelationMapper, so the methods here can call its
     * relation queries without casting, while the base class receives the same mapper.
     */
    @Override
    protected UniTopoInvRelationMapper getMapper() {
        return super.getMapper(UniTopoInvRelationMapper.class);
    }
}
