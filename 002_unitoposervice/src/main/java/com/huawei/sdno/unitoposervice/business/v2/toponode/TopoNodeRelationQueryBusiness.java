/*
 * Builds tree data for topology nodes of one view: for each requested node, either its descendants
 * or all of its ancestor paths. queryNodeChilds loads the nodes named in a comma-separated id
 * string, fetches each one's descendants and, on request, replaces site nodes with the nodes
 * inside them. queryNodeParents walks every stored ancestor path of each node and sets a parent id
 * and type on the current node and on each node of the path. Both methods default to the network
 * view when no view type is given and convert stored nodes with the shared NodeVoConverter.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.sdno.unitoposervice.business.v2.converter.NodeVoConverter;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.model.NodeVo;
import com.huawei.sdno.unitoposervice.model.RelationQueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoNodeChildsVo;
import com.huawei.sdno.unitoposervice.model.TopoNodeChildsVos;
import com.huawei.sdno.unitoposervice.model.TopoNodeParentsVo;
import com.huawei.sdno.unitoposervice.model.TopoNodeParentsVos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 查询节点父子关系实现类。
 *
 * 查询树显示
 */
@Component
public class TopoNodeRelationQueryBusiness {

    @Autowired
    private UniTopoViewDaoFactory daoFactory;

    @Autowired
    private NodeVoConverter nodeVoConverter;

    /**
     * 查询子列表
     *
     * @param condition 查询条件
     * @param userGroupIds 用户权限
     * @return 子列表
     * @throws ServiceException 业务异常
     */
    public TopoNodeChildsVos queryNodeChilds(RelationQueryCondition condition,
            List<String> userGroupIds) throws ServiceException {
        // The resIds string is split on ','; the view then picks which DAO serves every query
        // below.
        List<String> resIdList =
                ListUtil.stringToList(condition.getResIds(), ',');
        TopoViewEnum viewEnum = getViewType(condition.getViewType());
        UniTopoViewAbstractrDao dao = daoFactory.build(viewEnum);
        List<UniTopoSuperNodePO> currentNodes = dao.queryNodesByResIds(resIdList);
        // When no node matches, an empty container is returned instead of an error.
        if (CollectionUtils.isEmpty(currentNodes)) {
            return new TopoNodeChildsVos();
        }
        List<TopoNodeChildsVo> result = new ArrayList<>();
        for (UniTopoSuperNodePO currentNode : currentNodes) {
            // Each requested node costs two queries: one for its descendant ids, then one for the
            // descendant nodes themselves.
            List<String> childs =
                    dao.queryDescendantsByParent(currentNode.getInvObjResId());
            List<UniTopoSuperNodePO> childNodes = dao.queryNodesByResIds(childs);
            // Site expansion runs only when asked for and only when the node has descendants; it
            // changes childNodes in place.
            if (condition.getIsInSite() && CollectionUtils.isNotEmpty(childs)) {
                expandNodeInSite(childNodes, viewEnum);
            }
            TopoNodeChildsVo parent = toTopoNodeChildsVo(currentNode, childNodes);
            result.add(parent);
        }
        return toTopoNodeChildsVos(result);
    }

    /**
     * 获取站点内节点。<br>
     * 传入的node集合中为站点，该函数会自动查询站点内设备，并加入到nodes集合中
     *
     * @param nodes 子网与设备节点集合
     * @param viewEnum 拓扑视图类型
     * @throws ServiceException 业务异常
     */
    private void expandNodeInSite(List<UniTopoSuperNodePO> nodes, TopoViewEnum viewEnum)
            throws ServiceException {
        // Site ids must be collected before the sites are removed from the list, or there would be
        // nothing left to look up.
        List<String> siteIds = nodes.parallelStream()
                .filter(node -> NodeTypeEnum.isSite(Integer.valueOf(node.getNodeType())))
                .map(UniTopoSuperNodePO::getInvObjResId)
                .collect(Collectors.toList());
        // The list passed in must be modifiable, because sites are removed from it and their
        // contents are added to it; the node type is parsed as an integer to test for a site.
        nodes.removeIf(node -> NodeTypeEnum.isSite(Integer.valueOf(node.getNodeType())));
        UniTopoViewAbstractrDao dao = daoFactory.build(viewEnum);
        // Only the direct children of the sites are added, so a site inside a site is added as a
        // node rather than expanded.
        List<String> nodeIdsInSite = dao.queryChildsByParentIDs(siteIds);
        List<UniTopoSuperNodePO> nodesInSite = dao.queryNodesByResIds(nodeIdsInSite);
        nodes.addAll(nodesInSite);
    }

    /**
     * 查询节点父节点.
     *
     * @param resIdList 节点全局id
     * @param domainId 域id，用于过滤祖先路径
     * @param nodeTypes 要查询的节点类型列表
     * @param viewType 拓扑类型
     * @return 父节点列表
     * @throws ServiceException 业务异常
     */
    public TopoNodeParentsVos queryNodeParents(List<String> resIdList, String domainId,
            String nodeTypes, String viewType) throws ServiceException {
        TopoNodeParentsVos topoNodeParentsVos = new TopoNodeParentsVos();
        TopoViewEnum viewEnum = getViewType(viewType);
        UniTopoViewAbstractrDao dao = daoFactory.build(viewEnum);
        List<UniTopoSuperNodePO> currentNodes = dao.queryNodesByResIds(resIdList);
        // One parents entry is built per node found, in the order the DAO returns them.
        for (UniTopoSuperNodePO currentNode : currentNodes) {
            TopoNodeParentsVo parentsVo = constructOneNodeParentsVo(domainId, dao, currentNode);
            topoNodeParentsVos.add(parentsVo);
        }
        return topoNodeParentsVos;
    }

    private TopoNodeParentsVo constructOneNodeParentsVo(String domainId,
            UniTopoViewAbstractrDao dao, UniTopoSuperNodePO currentNode) throws ServiceException {
        // Each ancestor path is a '/'-separated id string; the code reads its first id as the
        // direct parent and each later id as the parent of the id before it.
        List<String> ancestorPaths = dao.queryAncestorPathByChild(currentNode.getInvObjResId());
        // 域id不为空时，需要过滤路径
        if (StringUtils.isNotEmpty(domainId)) {
            // The filter is a plain suffix match on the path string; for example, 'A/B/D1' is kept
            // for domain 'D1'.
            ancestorPaths = ancestorPaths.stream().filter(path1 -> path1.endsWith(domainId))
                    .collect(Collectors.toList());
        }
        List<UniTopoSuperNodePO> ancestors = new ArrayList<>();
        for (String path : ancestorPaths) {
            List<String> pathNodeIds = Arrays.asList(path.split("/"));
            Map<String, UniTopoSuperNodePO> ancestorNodeMap = dao.queryNodeMapByResIds(pathNodeIds);
            // The current node's parent comes from the first id of each path; with several paths,
            // the last path whose first node was found sets it.
            String parentId = pathNodeIds.get(0);
            updateParentInfo(currentNode, parentId, ancestorNodeMap);
            // 为路径上每个节点设置其父节点信息
            updateParentInfo(pathNodeIds, ancestorNodeMap);
            // Nodes are listed in path order, nearest ancestor first; an ancestor shared by
            // several paths is added once per path.
            List<UniTopoSuperNodePO> nodes = pathNodeIds.stream()
                    .map(ancestorNodeMap::get)
                    .collect(Collectors.toList());
            ancestors.addAll(nodes);
        }

        List<NodeVo> ancestorVos = nodeVoConverter.batchConvert(ancestors);
        return toTopoNodeParentsVo(currentNode, ancestorVos);
    }

    /**
     * Leaves the node unchanged when the parent id has no stored node in the map.
     */
    private void updateParentInfo(UniTopoSuperNodePO currentNode, String parentId,
            Map<String, UniTopoSuperNodePO> ancestorNodeMap) {
        UniTopoSuperNodePO parent = ancestorNodeMap.get(parentId);
        if (Objects.nonNull(parent)) {
            currentNode.setParentResId(parentId);
            currentNode.setParentType(parent.getNodeType());
        }
    }

    /**
     * Sets each path node's parent to the next id on the same path; the farthest ancestor keeps
     * its parent fields as loaded.
     */
    private void updateParentInfo(List<String> pathNodeIds,
            Map<String, UniTopoSuperNodePO> ancestorNodeMap) {
        for (UniTopoSuperNodePO nodePO : ancestorNodeMap.values()) {
            String childId = nodePO.getInvObjResId();
            Optional<UniTopoSuperNodePO> parent =
                    getParentNode(pathNodeIds, ancestorNodeMap, childId);
            parent.ifPresent(node -> {
                nodePO.setParentResId(node.getInvObjResId());
                nodePO.setParentType(node.getNodeType());
            });
        }
    }

    private Optional<UniTopoSuperNodePO> getParentNode(List<String> pathNodeIds,
            Map<String, UniTopoSuperNodePO> pathNodes, String childId) {
        // Example: for path [A, B, C], child B has index 1 and gets parent C, while C has index 2
        // and gets none because 3 is not below the size 3.
        int index = pathNodeIds.indexOf(childId);
        if (index + 1 < pathNodeIds.size()) {
            String parentId = pathNodeIds.get(index + 1);
            UniTopoSuperNodePO parentNode = pathNodes.get(parentId);
            if (Objects.nonNull(parentNode)) {
                return Optional.of(parentNode);
            }
        }
        return Optional.empty();
    }

    /**
     * Pairs the converted current node with its converted children.
     */
    private TopoNodeChildsVo toTopoNodeChildsVo(UniTopoSuperNodePO currentNode,
            List<UniTopoSuperNodePO> childs) {
        TopoNodeChildsVo topoNodeChildsVo = new TopoNodeChildsVo();
        topoNodeChildsVo.setChilds(nodeVoConverter.batchConvert(childs));
        topoNodeChildsVo.setCurrent(nodeVoConverter.convert(currentNode));
        return topoNodeChildsVo;
    }

    private TopoNodeChildsVos toTopoNodeChildsVos(List<TopoNodeChildsVo> result) {
        TopoNodeChildsVos topoNodeChildsVos = new TopoNodeChildsVos();
        topoNodeChildsVos.addAll(result);
        return topoNodeChildsVos;
    }

    private TopoViewEnum getViewType(String viewType) {
        if (StringUtils.isEmpty(viewType)) {
            return TopoViewEnum.NETWORK;
        } else {
            return TopoViewEnum.load(viewType);
        }
    }

    /**
     * Pairs the converted current node with the already converted ancestor list.
     */
    private TopoNodeParentsVo toTopoNodeParentsVo(UniTopoSuperNodePO currentNode,
            List<NodeVo> parents) {
        TopoNodeParentsVo topoNodeParentsVo = new TopoNodeParentsVo();
        topoNodeParentsVo.setParents(parents);
        topoNodeParentsVo.setCurrent(nodeVoConverter.convert(currentNode));
        return topoNodeParentsVo;
    }

}
