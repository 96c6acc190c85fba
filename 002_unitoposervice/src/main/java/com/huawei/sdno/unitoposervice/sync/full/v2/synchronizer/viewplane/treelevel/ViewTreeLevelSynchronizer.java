/*
 * Assigns tree levels to view nodes by descending level by level from root containers. After a
 * task succeeds, nodes of the subclass's top container type are read page by page. Those with no
 * parent relation get level 0, and calc walks child relations, giving each child its parent's
 * level plus one. All results collect into one map that is written once through
 * ViewNodeAttrUpdater; subclasses supply only the top container type and the DAO every query uses.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.treelevel;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeRelationQueryCondition;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.ViewNodeAttrUpdater;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.base.ViewBaseSynchronizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections4.CollectionUtils;

/**
 * Computes the tree level of view nodes top-down, starting from the top containers.
 */
public abstract class ViewTreeLevelSynchronizer extends ViewBaseSynchronizer {
    /**
     * Level given to root containers; their direct children start at 1.
     */
    private static final int INIT_LEVEL = 0;

    /**
     * Turns one id-to-level entry into a node PO carrying only the resource id and tree level;
     * SuperViewTreeLevelSynchronizer uses it to build its update list.
     */
    static UniTopoSuperNodePO buildPO(Map.Entry<String, Integer> entry) {
        UniTopoSuperNodePO uniTopoSuperNodePO = new UniTopoSuperNodePO();
        uniTopoSuperNodePO.setInvObjResId(entry.getKey());
        uniTopoSuperNodePO.setTreeLevel(entry.getValue());
        return uniTopoSuperNodePO;
    }

    /**
     * The map is shared by every page callback, so levels from all pages accumulate before the
     * single update at the end.
     */
    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {

        // 计算treelevel值
        Map<String, Integer> needUpdateMaps = new HashMap<>();
        // 分页查询全量数据
        new PageHelper(PAGE_SIZE).forEachPage((pageNum, pageSize) -> {
            return syncOnePageTreelevel(needUpdateMaps, pageNum, pageSize);
        });
        // 刷新入库
        ViewNodeAttrUpdater.updateTreeLevel(getUniTopoViewAbstractrDao().getViewName(), needUpdateMaps);
    }

    private List<UniTopoSuperNodePO> syncOnePageTreelevel(Map<String, Integer> needUpdateMaps, int pageNum,
            int pageSize) throws ServiceException {
        // Each page of top-type nodes is handled on its own: its roots get INIT_LEVEL and their
        // whole subtree is computed. Roots are put before their descendants, and the page is
        // returned so that PageHelper's loop can advance.
        List<UniTopoSuperNodePO> uniTopoSuperNodePOList = queryNodeByType(getTopContainerType(), pageNum, pageSize);
        List<String> nodeResIDList = UniTopoSuperNodePO.getResIds(uniTopoSuperNodePOList);
        // 自顶向下计算treelevel,首先从父节点查找到顶层节点集合
        Collection<String> topNodeIds = queryTopNodes(nodeResIDList);

        // 顶层节点treelevel置为0
        needUpdateMaps.putAll(buildTreeLevelToMap(topNodeIds, INIT_LEVEL));
        // 下层节点treeLevel递归计算
        needUpdateMaps.putAll(calc(topNodeIds, INIT_LEVEL));
        return uniTopoSuperNodePOList;
    }

    private Map<String, Integer> buildTreeLevelToMap(Collection<String> topNodeIds, int treeLevel) {
        Map<String, Integer> treeLevelMap = new HashMap<>();
        for (String topNodeId : topNodeIds) {
            treeLevelMap.put(topNodeId, treeLevel);
        }
        return treeLevelMap;
    }

    /**
     * Recursive level walk. For example, calc({A},0), where A has children B and C and B has child
     * D, yields B=1 and C=1; calc({B,C},1) then adds D=2, and calc({D},2) finds nothing, which
     * ends the recursion. The parents themselves are not in the result, and an empty parent set
     * gives an empty map. A node reached at several depths keeps the deepest value, since deeper
     * results are put last.
     */
    protected Map<String, Integer> calc(Collection<String> parentNodeIds, int treeLevel) throws ServiceException {
        // Copied into a list because splitList takes a List and the argument may be a keySet view.
        List<String> parentNodeIdList = new ArrayList<>(parentNodeIds);
        // Parent ids are sent to the relation query in chunks of 1000.
        List<List<String>> splitParentNodeIdList = ListUtil.splitList(parentNodeIdList, 1000);
        Map<String, Integer> treeLevelMap = new HashMap<>();
        for (List<String> splitParentNodeId : splitParentNodeIdList) {
            treeLevelMap.putAll(calcChildTreeLevelMap(splitParentNodeId, treeLevel));
        }
        if (MapUtils.isNotEmpty(treeLevelMap)) {
            Set<String> childIds = treeLevelMap.keySet();
            treeLevelMap.putAll(calc(childIds, treeLevel + 1));
        }
        return treeLevelMap;
    }

    /**
     * Pages through every relation row whose parent is in the chunk and maps each child to
     * treeLevel + 1. A child listed under several of these parents is stored once.
     */
    private Map<String, Integer> calcChildTreeLevelMap(Collection<String> parentNodeIds, int treeLevel)
            throws ServiceException {
        Map<String, Integer> treeLevelMap = new HashMap<>();
        new PageHelper(PAGE_SIZE).forEachPage((pageNum, pageSize) -> {
            TopoNodeRelationQueryCondition condition = new TopoNodeRelationQueryCondition();
            condition.setParentNodeResIDs(parentNodeIds);
            condition.setPageSize(pageSize);
            // Row offset; e.g. pageNum 2 with pageSize 100 starts at row 200.
            condition.setStartIndex(pageNum * pageSize);
            List<UniTopoNodeRelationPO> childRelationPOList =
                    getUniTopoViewAbstractrDao().queryNodeRelation(condition);
            if (CollectionUtils.isNotEmpty(childRelationPOList)) {
                childRelationPOList.stream().forEach(po -> {
                    treeLevelMap.put(po.getChildNodeResID(), treeLevel + 1);
                });
            }
            return childRelationPOList;
        });
        return treeLevelMap;
    }

    /**
     * Returns the ids that appear as a child in no relation row, that is, nodes without a parent;
     * e.g. [S1,S2,S3] where S2 is a child of S1 gives [S1,S3]. removeAll builds a new collection,
     * leaving the input list as it was.
     */
    private Collection<String> queryTopNodes(List<String> nodeResIDList) throws ServiceException {
        TopoNodeRelationQueryCondition condition = new TopoNodeRelationQueryCondition();
        condition.setChildNodeResIDs(nodeResIDList);
        List<UniTopoNodeRelationPO> containRelationPOList =
                getUniTopoViewAbstractrDao().queryNodeRelation(condition);
        Set<String> parentExistNodeIds =
                containRelationPOList.stream().map(UniTopoNodeRelationPO::getChildNodeResID).collect(Collectors.toSet());
        return CollectionUtils.removeAll(nodeResIDList, parentExistNodeIds);
    }

    /**
     * Fetches one page of nodes of the given type, using the same row offset as the relation
     * paging.
     */
    private List<UniTopoSuperNodePO> queryNodeByType(NodeTypeEnum nodeType, int pageNum, int pageSize)
            throws ServiceException {
        TopoNodeQueryCondition condition = new TopoNodeQueryCondition();
        condition.setNodeTypes(Arrays.asList(nodeType.getValue()));
        condition.setPageSize(pageSize);
        condition.setStartIndex(pageNum * pageSize);
        return getUniTopoViewAbstractrDao().queryNodes(condition);
    }

    /**
     * Node type whose parentless members become the level-0 roots.
     */
    protected abstract NodeTypeEnum getTopContainerType();
}
