/*
 * Builds ancestor chains for a child node using a cache-first lookup. queryNeAncestorTrees first
 * reads the child's parents, then reads each parent's ancestors from a NodeAncestorCache. On a
 * miss it falls back to the two queries an implementing DAO supplies, and it stores what it
 * fetched back in the cache.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.base;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.sync.full.v2.cache.NodeAncestorCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public interface RelationPathAction {
    List<String> queryParentIDByChild(String childId, NodeTypeEnum parentNodeType, Boolean useTempTable)
            throws ServiceException;

    List<String> queryAncestorIDByChild(String childId, NodeTypeEnum parentNodeType, Boolean useTempTable)
            throws ServiceException;

    /**
     * Returns one list per parent, each shaped as child, parent, then that parent's ancestors. For
     * example, child C with parents P1 and P2, where P1's ancestors are A1 and A2, gives [C, P1,
     * A1, A2] followed by [C, P2, ...].
     */
    static List<List<String>> queryNeAncestorTrees(String childId, NodeTypeEnum parentNodeType,
            NodeAncestorCache nodeAncestorCache, RelationPathAction relationDao, Boolean useTempTable)
            throws ServiceException {

        List<List<String>> ancestorTrees = new ArrayList<>();

        // 查询上层父节点
        List<String> parentIds = nodeAncestorCache.getParent(childId);
        // Only null counts as a miss here, so a cached empty parent list is reused without a
        // query.
        if (parentIds == null) {
            parentIds = relationDao.queryParentIDByChild(childId, parentNodeType, useTempTable);
            nodeAncestorCache.putParent(childId, parentIds);
        }

        // 遍历父节点，查询父节点的祖宗节点
        for (String parentId : parentIds) {
            List<String> ancstors = new ArrayList<>();
            ancstors.add(childId);
            ancstors.add(parentId);

            // 查询父节点祖宗节点
            List<String> parentAncestors = nodeAncestorCache.getAncestor(parentId);
            // Unlike the parent lookup, an empty cached list also triggers a fresh query, so empty
            // ancestor results are fetched again on each call.
            if (CollectionUtils.isEmpty(parentAncestors)) {
                parentAncestors = relationDao.queryAncestorIDByChild(parentId, parentNodeType, useTempTable);
                nodeAncestorCache.putAncestor(parentId, parentAncestors);
            }

            ancstors.addAll(parentAncestors);

            ancestorTrees.add(ancstors);
        }
        return ancestorTrees;
    }

}
