/*
 * Fills in physical x/y coordinates for site super-nodes and for the NEs inside those sites,
 * writing them onto the objects passed in. A site node that lacks coordinates first takes the
 * coordinate of the lowest-layer NE in its site that has one. Nodes left over have their resource
 * ids sent to the injected NodesCoordinateAllocator, with a center taken from the parent's
 * coordinate plus a random shift, or the origin. The remaining public methods copy coordinates
 * between request VOs, SitePOs and nodes, matching them by siteId or by a site's single NE id. The
 * only state shared between calls is the injected allocator.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.services.coordinate.coordinateallocator.NodesCoordinateAllocator;
import com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.model.Coordinate;
import com.huawei.sdno.unitoposervice.model.NodeForCreateVo;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 分配site节点的物理坐标<br>
 */
@Component
public class SiteCoordinateAllocator {
    /**
     * Multiplier on the node count when bounding the random shift, so the range [-size, size) is 2
     * * size wide.
     */
    private static final int DOUBLE_VALUE = 2;

    /**
     * Returns coordinates keyed by resource id; used by every path that computes coordinates
     * instead of copying them.
     */
    @Autowired
    private NodesCoordinateAllocator allocator;

    /**
     * 对于已存在NE物理坐标的场景，优先使用NE的坐标作为site的坐标
     * 伪代码： for sitePO in sites createNode : sites.valusIterator
     * 1 if createNode.hasPhysicalCoordinate then continue;
     * 2 find valid NE in site by resIds and layer
     * 3 if NE.hasPhysicalCoordinate then createNode.setCoordinate(NE.coordinate); else nodesNeedAllocate.add(createNode)
     * 4 allocate coordinates for nodesNeedAllocate around parent
     * @param createNodes createNodes
     * @param parent parent
     * @param viewDao viewDao
     * @throws ServiceException coordinate fetch exception
     */
    public void fillPhysicalCoordinates(Map<SitePO, UniTopoSuperNodePO> createNodes,
            UniTopoSuperNodePO parent, UniTopoViewAbstractrDao viewDao)
            throws ServiceException {
        // Holds nodes that neither had coordinates nor found an NE to inherit from; after the loop
        // they are allocated in one call around one shared center.
        List<UniTopoSuperNodePO> nodesNeedAllocate = new LinkedList<>();
        for (Map.Entry<SitePO, UniTopoSuperNodePO> siteNode : createNodes.entrySet()) {
            SitePO sitePO = siteNode.getKey();
            UniTopoSuperNodePO createNode = siteNode.getValue();
            // A node that already has a valid physical coordinate is neither changed nor
            // allocated.
            if (createNode.isValidCoordinate(CoordinateTypeEnum.PHYSICAL)) {
                continue;
            }

            List<String> innerNeResIds = sitePO.getAllNeResIds();
            // A site with no NE ids has nothing to inherit from, so its node goes straight to
            // allocation.
            if (CollectionUtils.isEmpty(innerNeResIds)) {
                nodesNeedAllocate.add(createNode);
                continue;
            }
            // The query is made with the PHYSICAL type; an empty result sends the node to
            // allocation.
            List<UniTopoSuperNodePO> validNesInSite = viewDao.queryValidCoordinateNodesByResIds(innerNeResIds,
                    CoordinateTypeEnum.PHYSICAL);
            if (CollectionUtils.isEmpty(validNesInSite)) {
                nodesNeedAllocate.add(createNode);
                continue;
            }

            // Sorts the DAO's list in place by ascending layer so that the first element is used.
            // For example, NEs at layers 3 and 1 give the node the layer-1 NE's coordinate.
            validNesInSite.sort(Comparator.comparing(UniTopoSuperNodePO::getLayer));
            updateCoordinate(createNode, validNesInSite.get(0).getXAxis(), validNesInSite.get(0).getYAxis());
        }
        // Also runs when the list is empty; getValidCenterNode then returns (0, 0).
        allocateNodesCoordinate(nodesNeedAllocate, parent);
    }

    /**
     * 使用创建数据对象中提供的物理坐标填充site的坐标<br>
     * @param nodes nodes
     * @param siteDos siteDos
     */
    public void fillSiteCoordinates(List<NodeForCreateVo> nodes, List<SitePO> siteDos) {
        // Keyed by the VO's resId; if two VOs share a resId, the later one wins.
        Map<String, NodeForCreateVo> nodeMap = nodes.stream().collect(Collectors.toMap(NodeForCreateVo::getResId,
                Function.identity(), (pre, now) -> now));
        for (SitePO sitePO : siteDos) {
            // Sites are matched by siteId; a site with no matching VO or no coordinate keeps its
            // current values.
            Coordinate coordinate = Optional.ofNullable(nodeMap.get(sitePO.getSiteId()))
                    .map(NodeForCreateVo::getCoordinate).orElse(null);
            if (isValidCoordinate(coordinate)) {
                // The VO carries coordinates as strings; a non-numeric value makes parseDouble
                // throw NumberFormatException.
                sitePO.setXAxis(Double.parseDouble(coordinate.getXAxis()));
                sitePO.setYAxis(Double.parseDouble(coordinate.getYAxis()));
            }
        }
    }

    /**
     * 为site内没有物理坐标的设备，以site节点为中心分配物理坐标
     * 伪代码： for sitePO in sites createNode : sites.valusIterator
     * 1 find NEs of site by resIds
     * 2 collect NEs without physical coordinate, keyed by createNode
     * 3 allocate coordinates for collected NEs around their createNode
     * @param createNodes createNodes
     * @param viewDao viewDao
     * @return NEs with allocated coordinates
     * @throws ServiceException allocate Exception
     */
    public List<UniTopoSuperNodePO> fillSubNodePhysicalCoordinates(
            Map<SitePO, UniTopoSuperNodePO> createNodes,
            UniTopoViewAbstractrDao viewDao) throws ServiceException {
        // Maps each site node, used later as the center, to its NEs that lack a physical
        // coordinate.
        Map<UniTopoSuperNodePO, List<UniTopoSuperNodePO>> subNodesNeedAllocateMap = new HashMap<>();
        for (Map.Entry<SitePO, UniTopoSuperNodePO> siteNode : createNodes.entrySet()) {
            SitePO sitePO = siteNode.getKey();
            UniTopoSuperNodePO createNode = siteNode.getValue();

            List<String> innerNeResIds = sitePO.getAllNeResIds();
            if (CollectionUtils.isEmpty(innerNeResIds)) {
                continue;
            }
            // Fetches every NE of the site, with or without coordinates;
            // findNesToAllocateCoordinate then picks out the ones without.
            List<UniTopoSuperNodePO> nesInSite = viewDao.queryNodesByResIds(innerNeResIds, false);
            findNesToAllocateCoordinate(subNodesNeedAllocateMap, createNode, nesInSite);
        }

        // 执行节点坐标生成, 根据inner的设备生成坐标
        return allocateSubNodesCoordinate(subNodesNeedAllocateMap);
    }

    /**
     * Adds an entry only when at least one NE lacks a valid coordinate, so a site whose NEs are
     * all placed causes no allocator call.
     */
    private void findNesToAllocateCoordinate(Map<UniTopoSuperNodePO, List<UniTopoSuperNodePO>>
            subNodesNeedAllocateMap, UniTopoSuperNodePO createNode,
            List<UniTopoSuperNodePO> nesInSite) {
        List<UniTopoSuperNodePO> invalidNesInSite = nesInSite.stream()
                .filter(ne -> !ne.isValidCoordinate(CoordinateTypeEnum.PHYSICAL)).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(invalidNesInSite)) {
            subNodesNeedAllocateMap.put(createNode, invalidNesInSite);
        }
    }

    /**
     * Allocates each group around its own site node, then returns lightweight copies of every NE
     * in all groups.
     */
    private List<UniTopoSuperNodePO> allocateSubNodesCoordinate(
            Map<UniTopoSuperNodePO, List<UniTopoSuperNodePO>> subNodesNeedAllocateMap)
            throws ServiceException {
        for (Map.Entry<UniTopoSuperNodePO, List<UniTopoSuperNodePO>> entry
                : subNodesNeedAllocateMap.entrySet()) {
            UniTopoSuperNodePO center = entry.getKey();
            List<UniTopoSuperNodePO> subNodesNeedAllocate = entry
                    .getValue();
            // allocate
            allocateNodesCoordinate(subNodesNeedAllocate, center);
        }
        List<UniTopoSuperNodePO> allNesNeedAllocate = subNodesNeedAllocateMap
                .values().stream().flatMap(Collection::stream).collect(Collectors.toList());

        // Each copy carries only resId and coordinates. The DAO's NE objects were also updated in
        // place. An NE absent from the allocator result is copied with its old values.
        return allNesNeedAllocate.stream().map(ne -> {
            UniTopoSuperNodePO newNe = new UniTopoSuperNodePO();
            newNe.setInvObjResId(ne.getInvObjResId());
            newNe.setXAxis(ne.getXAxis());
            newNe.setYAxis(ne.getYAxis());
            return newNe;
        }).collect(Collectors.toList());
    }

    /**
     * 按site的单个NE匹配节点，使用site的物理坐标直接生成该坐标
     * @param siteDos siteDos
     * @param createNodes createNodes
     * @return nodes without a matching site coordinate
     * */
    public List<UniTopoSuperNodePO>
        allocateSubNodesCoordinate(List<SitePO> siteDos,
            List<UniTopoSuperNodePO> createNodes) {
        List<UniTopoSuperNodePO> nonDeliveredNodes
                = Lists.newArrayList();
        // Keyed by each site's single NE id; on duplicate ids the later site wins.
        Map<String, SitePO> neSiteMap = siteDos.stream().collect(Collectors.toMap(SitePO::getSingleNeId,
                Function.identity(), (pre, now) -> now));
        for (UniTopoSuperNodePO nodePO : createNodes) {
            SitePO sitePO = neSiteMap.get(nodePO.getInvObjResId());
            // A node with no matching site, or whose site has no valid coordinate, is left
            // unchanged and returned to the caller as undelivered.
            if (Objects.nonNull(sitePO) && sitePO.isValidPhysicalCoordinate()) {
                updateCoordinate(nodePO, sitePO.getXAxis(), sitePO.getYAxis());
                continue;
            }
            nonDeliveredNodes.add(nodePO);
        }
        return nonDeliveredNodes;
    }

    /**
     * 通过输入的center进行子node的分支， 计算坐标<br>
     * @param nodesNeedAllocate nodesNeedAllocate
     * @param parent parent
     * @throws ServiceException allocate Exception
     */
    public void allocateNodesCoordinate(List<UniTopoSuperNodePO> nodesNeedAllocate, UniTopoSuperNodePO parent)
            throws ServiceException {
        // The center depends on the parent; see getValidCenterNode.
        Pair<Double, Double> centerNode = getValidCenterNode(nodesNeedAllocate, parent);
        allocateNodesCoordinate(nodesNeedAllocate, centerNode);
    }

    /**
     * 通过输入的center进行子node的分支， 计算坐标<br>
     * @param nodesNeedAllocate nodesNeedAllocate
     * @throws ServiceException allocate Exception
     */
    public void allocateNodesCoordinate(List<UniTopoSuperNodePO> nodesNeedAllocate) throws ServiceException {
        // With no parent given, nodes are allocated around the origin with no random shift.
        Pair<Double, Double> centerNode = Pair.of(0.0, 0.0);
        allocateNodesCoordinate(nodesNeedAllocate, centerNode);
    }

    /**
     * 通过输入的center进行子node的分支， 计算坐标<br>
     * @param sites2Allocate sites2Allocate
     * @param centerNode centerNode
     * @throws ServiceException allocate Exception
     */
    public void allocateNodesCoordinate(List<UniTopoSuperNodePO> sites2Allocate, Pair<Double, Double> centerNode)
            throws ServiceException {
        // The allocator receives only ids, so its results are matched back by invObjResId.
        List<String> nodeIds = UniTopoSuperNodePO.getResIds(sites2Allocate);
        Map<String, Pair<Double, Double>> result = allocator.allocate(centerNode, nodeIds,
                CoordinateTypeEnum.PHYSICAL);
        sites2Allocate.forEach(site -> {
            Pair<Double, Double> coordinatePair = result.get(site.getInvObjResId());
            // Nodes the allocator returned nothing for keep their previous coordinate.
            if (Objects.isNull(coordinatePair)) {
                return;
            }
            updateCoordinate(site, coordinatePair.getLeft(), coordinatePair.getRight());
        });
    }

    /**
     * 按siteId匹配节点，使用site的物理坐标直接生成这个坐标
     * @param siteDos siteDos
     * @param createNodes createNodes
     */
    public void allocateNodesCoordinate(List<SitePO> siteDos,
            List<UniTopoSuperNodePO> createNodes) {
        // Same matching as the single-NE variant but keyed by siteId. Unmatched nodes are silently
        // skipped rather than returned.
        Map<String, SitePO> siteMap = siteDos.stream().collect(Collectors.toMap(SitePO::getSiteId,
                Function.identity(), (pre, now) -> now));
        for (UniTopoSuperNodePO nodePO : createNodes) {
            SitePO sitePO = siteMap.get(nodePO.getInvObjResId());
            if (Objects.nonNull(sitePO) && sitePO.isValidPhysicalCoordinate()) {
                updateCoordinate(nodePO, sitePO.getXAxis(), sitePO.getYAxis());
            }
        }
    }

    private Pair<Double, Double> getValidCenterNode(
            List<UniTopoSuperNodePO> nodes,
            UniTopoSuperNodePO parent) {
        // 没有节点或没有parent时，中心点为0,0
        if (CollectionUtils.isEmpty(nodes) || Objects.isNull(parent)) {
            return Pair.of(0.0, 0.0);
        }

        // 在parent坐标附近随机偏移，范围为[-size, size)
        int shiftValue = new SecureRandom().nextInt(nodes.size() * DOUBLE_VALUE) - nodes.size();
        // A parent without a valid physical coordinate falls back to the origin, and the computed
        // shift is discarded.
        if (parent.isValidCoordinate(CoordinateTypeEnum.PHYSICAL)) {
            return Pair.of(parent.getXAxis() + shiftValue, parent.getYAxis() + shiftValue);
        }

        return Pair.of(0.0, 0.0);
    }

    /**
     * Mutates the node in place; every coordinate write in this class goes through here or through
     * SitePO setters.
     */
    private void updateCoordinate(UniTopoSuperNodePO node, Double xValue, Double yValue) {
        node.setXAxis(xValue);
        node.setYAxis(yValue);
    }

    /**
     * Checks only for null values; a non-numeric string passes this check and fails later in
     * parseDouble.
     */
    private boolean isValidCoordinate(Coordinate coordinate) {
        return Objects.nonNull(coordinate)
                && Objects.nonNull(coordinate.getXAxis())
                && Objects.nonNull(coordinate.getYAxis());
    }
}
