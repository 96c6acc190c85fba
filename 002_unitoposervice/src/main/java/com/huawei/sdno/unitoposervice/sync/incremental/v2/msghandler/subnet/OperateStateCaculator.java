/*
 * Recomputes the operate state of parent nodes in a topology view when inventory parent-child
 * relations are added or deleted. Both paths fold the states of all of a parent's children through
 * calculateStateByChilds, which collects only parents whose stored state is empty or differs from
 * the new value, and the collected list is written with updateOperateState. On add, the new
 * children from the relations are merged with the children already stored under the same parents
 * before folding, and the changed nodes are then passed to
 * CalculateStateUtil.incrementalCalculateParenState. On delete, the method recurses on itself: it
 * fetches the parents of the changed nodes and recalculates them until nothing changes or no
 * parents remain.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.subnet;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.state.incremental.util.CalculateStateUtil;
import com.huawei.sdno.unitoposervice.dao.model.OperateStateEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The view dao is passed in on each call rather than injected, so this one bean works against
 * whichever view the caller builds.
 */
@Component
public class OperateStateCaculator {
    @Autowired
    private DataOperator dataOperator;

    /**
     * 计算操作状态
     *
     * @param relations          关系
     * @param uniTopoViewAbstractrDao 拓扑视图dao
     */
    public void calculateOperateStateForAdd(List<UniTopoInvRelationPO> relations,
            UniTopoViewAbstractrDao uniTopoViewAbstractrDao)
            throws ServiceException {
        // 添加的raltion 有可能需要计算操作状态
        List<UniTopoSuperNodePO> parents = dataOperator.getParentInfo(relations, uniTopoViewAbstractrDao);
        List<UniTopoSuperNodePO> childs = dataOperator.getChildInfo(relations, uniTopoViewAbstractrDao);
        // With no parent or no child found there is nothing to fold, so the add path stops without
        // touching the view.
        if (CollectionUtils.isEmpty(parents) || CollectionUtils.isEmpty(childs)) {
            return;
        }
        // Parent res ids must be unique, because toMap throws IllegalStateException on a repeated
        // key. A missing status becomes "", which calculateStateByChilds treats as empty, so that
        // parent is always rewritten.
        Map<String, String> parentOperateStates =
                parents.stream().collect(Collectors.toMap(UniTopoSuperNodePO::getInvObjResId,
                        nodePO -> nodePO.getOperStatusOrDefault("")));
        // Indexes the children by res id so that getParentChildMap can resolve the child side of
        // each relation to a node carrying its state.
        Map<String, UniTopoSuperNodePO> childOperates =
                childs.stream().collect(Collectors.toMap(UniTopoSuperNodePO::getInvObjResId, po -> po));
        //获取父节点与子节点的映射
        Map<String, List<UniTopoSuperNodePO>> relationMap = dataOperator.getParentChildMap(relations, childOperates);
        // 合并父节点已有的子节点，父节点状态需要由全部子节点计算
        Map<String, List<UniTopoSuperNodePO>> existChildMap = dataOperator.getParentChildMapByNodes(
                uniTopoViewAbstractrDao.queryChildByParentResIds(new ArrayList<>(relationMap.keySet())));
        Map<String, List<UniTopoSuperNodePO>> parentChildMap = new HashMap<>();
        relationMap.forEach((parentId, nodes) -> {
            // Copies the new children before appending the stored ones, so the lists inside
            // relationMap are left unchanged. For example, parent P with new child A and stored
            // children B and C is folded over A, B and C.
            List<UniTopoSuperNodePO> allChilds = new ArrayList<>(nodes);
            allChilds.addAll(existChildMap.getOrDefault(parentId, Collections.emptyList()));
            parentChildMap.put(parentId, allChilds);
        });
        //修改的操作状态的集合
        List<UniTopoSuperNodePO> modefierNodeOperate = new ArrayList<>();
        // Only parents that appear in relationMap are recalculated. A parent missing from
        // parentOperateStates has a null old state and is therefore always written.
        relationMap.keySet().forEach(
                parentId -> calculateStateByChilds(parentChildMap, parentOperateStates, modefierNodeOperate, parentId));
        uniTopoViewAbstractrDao.updateOperateState(modefierNodeOperate);
        CalculateStateUtil.incrementalCalculateParenState(modefierNodeOperate, uniTopoViewAbstractrDao);
    }

    /**
     * Resolves the affected parents from the removed relations, then hands them to the recursive
     * overload below.
     */
    public void calculateOperateStateForDelete(List<UniTopoInvRelationPO> relations,
            UniTopoViewAbstractrDao uniTopoViewAbstractrDao)
            throws ServiceException {
        // 删除的raltion 有可能需要计算父节点的操作状态
        List<UniTopoSuperNodePO> parents = dataOperator.getParentInfo(relations, uniTopoViewAbstractrDao);
        calculateOperateStateForDelete(uniTopoViewAbstractrDao, parents);
    }

    /**
     * 计算操作状态
     *
     * @param viewDao 数据库操作类
     * @param parents 需要重新计算操作状态的父节点（为了方便获取父节点的当前的状态所以封装成此类）
     */
    public void calculateOperateStateForDelete(UniTopoViewAbstractrDao viewDao,
            List<UniTopoSuperNodePO> parents) throws ServiceException {
        // An empty input ends both the public call and each level of the recursion.
        if (CollectionUtils.isEmpty(parents)) {
            return;
        }
        List<String> parentIds = parents.parallelStream().map(UniTopoSuperNodePO::getInvObjResId)
                .collect(Collectors.toList());
        //获取父节点对应的子节点的集合
        List<UniTopoSuperNodePO> childNodes = viewDao.queryChildByParentResIds(parentIds);
        Map<String, List<UniTopoSuperNodePO>> parentChildRelation = new HashMap<>();
        // A parent with no remaining children has no map entry, so calculateStateByChilds gives it
        // UP.
        if (CollectionUtils.isNotEmpty(childNodes)) {
            parentChildRelation = dataOperator.getParentChildMapByNodes(childNodes);
        }
        Map<String, String> parentOperateStates = new HashMap<>();
        //这里要用循环 避免出现相同的key
        parents.forEach(parent -> {
            String parentId1 = parent.getInvObjResId();
            // When a parent appears twice, its first occurrence wins, where toMap would throw. A
            // null status is kept and later counts as empty.
            if (!parentOperateStates.containsKey(parentId1)) {
                parentOperateStates.put(parentId1, parent.getOperStatus());
            }
        });
        //修改操作状态的集合
        List<UniTopoSuperNodePO> modefierSubnetOperate = new ArrayList<>();
        //通过子节点的操作状态 算出父节点的操作状态
        for (String parentId : parentOperateStates.keySet()) {
            calculateStateByChilds(parentChildRelation, parentOperateStates, modefierSubnetOperate, parentId);
        }
        viewDao.updateOperateState(modefierSubnetOperate);
        // Recursion stops once no state changed at this level, because the next level only
        // rechecks parents of changed nodes.
        if (modefierSubnetOperate.isEmpty()) {
            return;
        }
        //修改的节点ID的集合
        List<String> modifyNodeIds = modefierSubnetOperate.parallelStream().map(UniTopoSuperNodePO::getInvObjResId)
                .collect(Collectors.toList());
        //找到父节点的集合（这个集合的操作状态需要刷新）
        List<UniTopoSuperNodePO> parentNodes = viewDao.queryParentByChildResIds(modifyNodeIds);
        //递归处理更改的节点
        calculateOperateStateForDelete(viewDao, parentNodes);
    }

    //根据子节点的操作状态计算父节点的操作状态，状态有变化时加入修改集合
    private void calculateStateByChilds(Map<String, List<UniTopoSuperNodePO>> subnetNeRelation,
            Map<String, String> subnetOperateStates, List<UniTopoSuperNodePO> modefierSubnetOperate, String subnetId) {
        List<UniTopoSuperNodePO> childNodes = subnetNeRelation.get(subnetId);
        String oldSubnetOperateState = subnetOperateStates.get(subnetId);
        // The fold starts at UP and combines each child's status, with a missing status treated as
        // "", through CalculateStateUtil.calStateWithChildStatus. With no children the result
        // stays UP.
        String deFaultOperState = OperateStateEnum.UP.getName();
        if (CollectionUtils.isNotEmpty(childNodes)) {
            for (UniTopoSuperNodePO node : childNodes) {
                deFaultOperState = CalculateStateUtil.calStateWithChildStatus(
                        deFaultOperState, node.getOperStatusOrDefault(""));
            }
        }
        // Example: a stored UP with a folded UP adds nothing, while a stored null or "" is always
        // written, even when the fold gives UP. The added node carries only the id and the new
        // state.
        if (StringUtils.isEmpty(oldSubnetOperateState) || !deFaultOperState.equals(oldSubnetOperateState)) {
            modefierSubnetOperate.add(new UniTopoSuperNodePO(subnetId, deFaultOperState));
        }
    }
}
