/*
 * Recomputes the tree level of nodes in a topology view after parent-child relations are added. A
 * node's level is its parent's level plus one, and a node with no parent found is level 0. The
 * children named in the added relations are set first, from parent nodes fetched through
 * DataOperator.getParentInfo. The view is then walked downward one generation per call, and each
 * generation's parents are read back from the view after the level above has been written.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.subnet;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SubnetTreeLevelCaculator {
    @Autowired
    private DataOperator dataOperator;

    /**
     * 从根节点往下更新所有子节点的层级
     *
     * @param uniTopoInvRelationPOList 添加的邻居关系（为了方便获取两边需要更新的ne还有他的父节点的层级）
     */
    public void calculateTreelevelForAdd(List<UniTopoInvRelationPO> uniTopoInvRelationPOList,
            UniTopoViewAbstractrDao uniTopoViewAbstractrDao)
            throws ServiceException {
        //从邻居关系里面获取父节点
        List<UniTopoSuperNodePO> parents = dataOperator.getParentInfo(uniTopoInvRelationPOList,
            uniTopoViewAbstractrDao);
        //封装成映射关系 Map<父节点id, 父节点>
        Map<String, UniTopoSuperNodePO> parentIdMap = parents.stream()
                .collect(Collectors.toMap(UniTopoSuperNodePO::getInvObjResId, po -> po));
        // Each child may appear only once among the relations, because toMap throws
        // IllegalStateException on a repeated child id.
        Map<String, String> childParentResIdMap = uniTopoInvRelationPOList.stream().collect(
            Collectors.toMap(UniTopoInvRelationPO::getChildObjId,
                UniTopoInvRelationPO::getParentObjId));
        //ne的层级字段的更新
        List<UniTopoSuperNodePO> modefierNodeTreeLevel = new ArrayList<>();
        for (String childResId : childParentResIdMap.keySet()) {
            // Produces one update per distinct child, even when its parent was not found.
            UniTopoSuperNodePO uniTopoSuperNodePo = getModifierNode(parentIdMap,
                childParentResIdMap, childResId);
            modefierNodeTreeLevel.add(uniTopoSuperNodePo);
        }
        // This write must come before the descent, because calculateChildNodeTreeLevel reads the
        // parents' levels back from the view.
        uniTopoViewAbstractrDao.updateAttribute(modefierNodeTreeLevel);
      //获取子节点的名字
        List<String> childResIds = uniTopoViewAbstractrDao.queryChildsByParentIDs(Lists.newArrayList(childParentResIdMap.keySet()));
        //递归查询 并跟新子节点和子节点的子节点递归到子节点的没有子节点为止
        calculateChildNodeTreeLevel(uniTopoViewAbstractrDao, childResIds);
    }

    private UniTopoSuperNodePO getModifierNode(Map<String, UniTopoSuperNodePO> parentIdMap,
            Map<String, String> childParentResIdMap, String childResId) {
        String parentResId = childParentResIdMap.get(childResId);
        //根据父节点获取父节点的层级 子级一定是父节点的向加1
        UniTopoSuperNodePO parent = parentIdMap.get(parentResId);
        UniTopoSuperNodePO uniTopoSuperNodePo = new UniTopoSuperNodePO();
        uniTopoSuperNodePo.setInvObjResId(childResId);
        // Example: a parent at level 2 gives the child level 3, and a parent absent from
        // getParentInfo's result gives level 0. Only the id and the level are set on the update
        // node.
        if (Objects.nonNull(parent)) {
            uniTopoSuperNodePo.setTreeLevel(parent.getTreeLevel() + 1);
        } else {
            uniTopoSuperNodePo.setTreeLevel(0);
        }
        return uniTopoSuperNodePo;
    }

    /**
     * 递归更新子拓扑 更新结束的条件就是子拓扑节点没有子节点存在
     *
     * @param uniTopoViewAbstractrDao 更新拓扑视图的dao类
     * @param childResIds             子拓扑节点id集合
     */
    private void calculateChildNodeTreeLevel(UniTopoViewAbstractrDao uniTopoViewAbstractrDao,
            List<String> childResIds)
            throws ServiceException {
        // Reaching a generation with no children ends the recursion.
        if (CollectionUtils.isEmpty(childResIds)) {
            return;
        }
        //根据孩子节点的id 获取父节点的信息
        List<UniTopoSuperNodePO> parents = uniTopoViewAbstractrDao.queryParentByChildResIds(childResIds);
        Map<String, UniTopoSuperNodePO> childParentMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(parents)) {
            // The map is keyed by child res id, so each child must have one parent row; a second
            // row for the same child makes toMap throw IllegalStateException.
            childParentMap = parents.parallelStream()
                    .collect(Collectors.toMap(UniTopoSuperNodePO::getChildResId, po -> po));
        }
        List<UniTopoSuperNodePO> modefierNodeTreeLevel = new ArrayList<>();
        for (String childResId : childResIds) {
            UniTopoSuperNodePO uniTopoSuperNodePo = new UniTopoSuperNodePO();
            UniTopoSuperNodePO parent = childParentMap.get(childResId);
            uniTopoSuperNodePo.setInvObjResId(childResId);
            //没有父节点时层级为0
            uniTopoSuperNodePo.setTreeLevel(
                    Objects.nonNull(parent) ? parent.getTreeLevel() + 1 : 0);
            modefierNodeTreeLevel.add(uniTopoSuperNodePo);
        }
        // This write must come before the next query, so the next call reads these new levels as
        // its parents' values.
        uniTopoViewAbstractrDao.updateAttribute(modefierNodeTreeLevel);
        //递归到子节点
        List<String> childChildResIds = uniTopoViewAbstractrDao
            .queryChildsByParentIDs(childResIds);
        // Recursion depth follows the depth of the subtree below the added relations.
        calculateChildNodeTreeLevel(uniTopoViewAbstractrDao, childChildResIds);
    }
}
