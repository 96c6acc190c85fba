/*
 * Walks parent/child relation tables across many levels by calling UniTopoNodeRelationDao's
 * single-level queries again and again, passing each public method's table name down unchanged.
 * Downward walks (descendant IDs, descendant relations, leaves) recurse depth-first through each
 * child, and upward walks (ancestor IDs, ancestor paths, top node) recurse through parents. The
 * recursive helpers share one accumulator created by the public caller, and every level appends to
 * it in place. Of these walks, only the ancestor-ID walk checks for IDs it has already collected.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view.relation;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeRelationQueryCondition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NodeAnchesterDao {
    private static final Logger LOGGER = LoggerFactory.getLogger(NodeAnchesterDao.class);

    @Autowired
    private UniTopoNodeRelationDao uniTopoNodeRelationDao;

    /**
     * 根据父亲节点id查询所有后代节点的id
     *
     * @param topoRelationNodeTableName 查询表名
     * @param parentResId 父亲节点id
     * @return 后代节点id集合
     * @throws ServiceException ServiceException
     */
    public List<String> queryDescendantsByParent(String topoRelationNodeTableName, String parentResId)
            throws ServiceException {
        List<String> currentDescendantsResIds = new ArrayList<>();
        // The list is filled in place. Each node's children are appended as a block before any
        // grandchild, so children [A, B] with A→[A1] and B→[B1] give A, B, A1, B1.
        queryDescendantIDByParent(topoRelationNodeTableName, currentDescendantsResIds, parentResId);
        return currentDescendantsResIds;
    }

    private void queryDescendantIDByParent(String topoRelationNodeTableName, List<String> currentDescendantsResIds,
                                           String parentResId) throws ServiceException {
        List<String> childIds = uniTopoNodeRelationDao.queryChildsByParentID(topoRelationNodeTableName, parentResId);
        if (CollectionUtils.isNotEmpty(childIds)) {
            currentDescendantsResIds.addAll(childIds);
            // Recursion happens only after the whole child list is added, and it stops at nodes
            // whose child query comes back empty.
            for (String childId : childIds) {
                queryDescendantIDByParent(topoRelationNodeTableName, currentDescendantsResIds, childId);
            }
        }
    }

    /**
     * 根据父亲节点id查询所有后代节点的关系
     *
     * @param topoRelationNodeTableName 查询表名
     * @param parentResId 父亲节点id
     * @return 后代节点关系集合
     * @throws ServiceException ServiceException
     */
    public List<UniTopoNodeRelationPO> queryDescendantRelationsByParent(String topoRelationNodeTableName,
                                                                        String parentResId) throws ServiceException {
        List<UniTopoNodeRelationPO> allRelations = new ArrayList<>();
        queryDescendantRelationIDByParent(topoRelationNodeTableName, allRelations, parentResId);
        return allRelations;
    }

    private void queryDescendantRelationIDByParent(String relationNodeTableName,
                                                   List<UniTopoNodeRelationPO> allRelations, String parentResId)
            throws ServiceException {
        // Same order as the ID walk, but it keeps whole relation rows and recurses on each row's
        // child ID.
        List<UniTopoNodeRelationPO> relations =
                uniTopoNodeRelationDao.queryChildRelationsByParentID(relationNodeTableName, parentResId);
        if (CollectionUtils.isNotEmpty(relations)) {
            allRelations.addAll(relations);
            for (UniTopoNodeRelationPO relation : relations) {
                queryDescendantRelationIDByParent(relationNodeTableName, allRelations, relation.getChildNodeResID());
            }
        }
    }

    /**
     * 查询子节点到各祖先节点的路径，路径以"/"分隔
     *
     * @param topoRelationNodeTableName 关系表名
     * @param childResID 子节点id
     * @return 祖先路径集合
     * @throws ServiceException 异常
     */
    public List<String> queryAncestorPathByChild(String topoRelationNodeTableName, String childResID)
            throws ServiceException {
        List<String> paths = new ArrayList<>();
        queryAncestorPathByChild(topoRelationNodeTableName, paths, childResID);
        return paths;
    }

    private void queryAncestorPathByChild(String topoRelationNodeTableName, List<String> paths, String childResID)
            throws ServiceException {
        List<String> parentIds = uniTopoNodeRelationDao.queryParentIDByChild(topoRelationNodeTableName, childResID);
        if (CollectionUtils.isNotEmpty(parentIds)) {
            // Looks for the path that ended at this child so it can be extended instead of copied;
            // on the first call the list is empty and currentPath stays null.
            String currentPath = null;
            for (String path : paths) {
                if (path.endsWith(childResID)) {
                    currentPath = path;
                    break;
                }
            }
            // Drops the shorter path before the longer ones are added, so each branch keeps only
            // its full path; when currentPath is null, nothing in the list matches.
            paths.remove(currentPath);
            // Each parent forks its own path. For example, child C with parents P1 and P2, where
            // P1 has parent G, ends as ["P1/G", "P2"].
            for (String parentId : parentIds) {
                if (Objects.isNull(currentPath)) {
                    paths.add(parentId);
                } else {
                    paths.add(currentPath + "/" + parentId);
                }
                queryAncestorPathByChild(topoRelationNodeTableName, paths, parentId);
            }
        } else {
            return;
        }
    }

    /**
     * 查询包含子节点自身在内的祖先节点id，只沿指定的父节点向上查询
     *
     * @param topoRelationNodeTableName 关系表名
     * @param childResID 子节点id
     * @param expectedParentId 期望的父节点id
     * @return 子节点及其祖先节点id
     * @throws ServiceException 异常
     */
    public List<String> queryAncestorIDByChildWithChild(String topoRelationNodeTableName, String childResID,
                                                        String expectedParentId) throws ServiceException {
        List<String> currentAncestorResIds = new ArrayList<>();
        // The child is seeded first, so it also counts as visited, and a parent link back to it is
        // skipped.
        currentAncestorResIds.add(childResID);
        queryAncestorIDByChild(topoRelationNodeTableName, currentAncestorResIds, childResID, expectedParentId, null);
        return currentAncestorResIds;
    }

    /**
     * 查询所有祖先节点id
     *
     * @param topoRelationNodeTableName 关系表名
     * @param childResID 子节点id
     * @param parentType 父节点类型
     * @return 所有祖先元素
     * @throws ServiceException 异常
     */
    public List<String> queryAncestorIDByChild(String topoRelationNodeTableName, String childResID,
                                               NodeTypeEnum parentType) throws ServiceException {
        List<String> currentAncestorResIds = new ArrayList<>();
        queryAncestorIDByChild(topoRelationNodeTableName, currentAncestorResIds, childResID, null, parentType);
        return currentAncestorResIds;
    }

    private void queryAncestorIDByChild(String topoRelationNodeTableName, List<String> currentAncestorResIds,
                                        String childResID, String expectedParentId, NodeTypeEnum parentType)
            throws ServiceException {
        List<String> parentIds =
                uniTopoNodeRelationDao.queryParentIDByChild(topoRelationNodeTableName, childResID, parentType);
        if (CollectionUtils.isNotEmpty(parentIds)) {
            for (String parentId : parentIds) {
                // Filters parents only when expectedParentId is non-empty; recursive calls pass
                // null, so deeper levels follow all parents.
                if (StringUtils.isNotEmpty(expectedParentId) && !expectedParentId.equals(parentId)) {
                    continue;
                }

                // Visited check: an ID already collected is logged and skipped, which stops loops
                // and keeps each ancestor once even when it is reached by two paths.
                if (currentAncestorResIds.contains(parentId)) {
                    LOGGER.error("queryAncestorIDByChild failed, repeat parentId:{}", parentId);
                    continue;
                }
                currentAncestorResIds.add(parentId);
                // parentType is passed on, so every level up follows only parents of that type.
                queryAncestorIDByChild(topoRelationNodeTableName, currentAncestorResIds, parentId, null, parentType);
            }
        }
    }

    /**
     * 查询树的所有子叶节点id
     *
     * @param topoRelationNodeTableName 关系表名
     * @param parentId 父亲节点id
     * @param leafType 子节点类型
     * @return 子节点id集合
     */
    public Set<String> queryAllLeafNode(String topoRelationNodeTableName, String parentId, NodeTypeEnum leafType)
            throws ServiceException {
        // A HashSet, so a leaf reached under several parents is counted once.
        Set<String> leafNodeIds = new HashSet<>();

        // 分页查询直接子节点，非叶子类型的子节点递归向下查询
        new PageHelper(1000).forEachPage((pageNum, pageSize) -> {
            TopoNodeRelationQueryCondition condition = new TopoNodeRelationQueryCondition();
            condition.setParentNodeResID(parentId);
            condition.setPageSize(pageSize);
            // The start row is pageNum times pageSize; for example, pageNum 2 with pageSize 1000
            // starts at row 2000.
            condition.setStartIndex(pageNum * pageSize);
            List<UniTopoNodeRelationPO> relationPOS =
                    uniTopoNodeRelationDao.queryRelation(topoRelationNodeTableName, condition);

            for (UniTopoNodeRelationPO relation : relationPOS) {
                // Compares the stored numeric child type with leafType's value, so leafType must
                // not be null. A non-leaf child triggers a full recursive call with its own
                // paging, and its leaves are merged in.
                if (relation.getChildNodeType() == leafType.getValue()) {
                    leafNodeIds.add(relation.getChildNodeResID());
                } else {
                    leafNodeIds
                            .addAll(queryAllLeafNode(topoRelationNodeTableName, relation.getChildNodeResID(), leafType));
                }
            }
            return relationPOS;
        });
        return leafNodeIds;
    }

    /**
     * 查询子节点对应的顶层节点id
     *
     * @param topoRelationNodeTableName 关系表名
     * @param childResID 子节点id
     * @param parentType 父节点类型
     * @return 顶层节点id
     * @throws ServiceException 异常
     */
    public String queryTopNode(String topoRelationNodeTableName, String childResID, NodeTypeEnum parentType)
            throws ServiceException {
        // Follows only the first parent returned at each level, still limited to parentType.
        List<String> parentIds =
                uniTopoNodeRelationDao.queryParentIDByChild(topoRelationNodeTableName, childResID, parentType);
        if (CollectionUtils.isEmpty(parentIds)) {
            // A node with no parent of that type is the top, so a chain C→P→R where R has no
            // parent returns R, and a parentless child returns its own ID.
            return childResID;
        }
        return queryTopNode(topoRelationNodeTableName, parentIds.get(0), parentType);
    }
}
