/*
 * Marks each node of a topology result as movable or not, and flags boundary nodes between the two
 * deepest tree levels. The constructor looks up sites by id and the sites that hold the listed
 * NEs. From these it builds one map from site id or NE id to the site's movable flag.
 * batchDecorate then sets movable on every node in parallel from that map and asks
 * BoundaryNodeBusiness for the boundary nodes among the deepest two levels. It sets the connection
 * flags from that answer and finally clears the map.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode.scopequery;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.crosslevel.BoundaryNodeBusiness;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoSiteDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoSiteQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SiteNePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.model.NodeVo;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 节点信息修饰
 *
 */
public class QueryNodesDecorator {
    /**
     * Keyed by both site ids and NE ids; built once in the constructor, only read during
     * decoration and emptied by clear.
     */
    private final Map<String, Boolean> siteMovableMap;
    private final TopoViewEnum topoView;

    /**
     * 构造方法
     *
     * @param topoViewEnum 拓扑视图
     * @param nodeDos 节点信息
     */
    public QueryNodesDecorator(TopoViewEnum topoViewEnum,
            List<NodeVo> nodeDos) {
        this.topoView = topoViewEnum;
        // The site lookups run here at construction, not in batchDecorate.
        this.siteMovableMap = buildSiteMovable(nodeDos);
    }

    /**
     * 分批处理节点信息
     *
     * @param nodeDos 节点信息
     * @param maxTreeLevel 最大层级
     * @throws ServiceException ServiceException
     */
    public void batchDecorate(List<NodeVo> nodeDos, int maxTreeLevel) throws ServiceException {
        // The finally block empties siteMovableMap even on failure, so an instance serves one
        // batch: a second call finds no entries and marks every node movable.
        try {
            // Each node is written by one task only, and siteMovableMap is only read, so the
            // parallel pass shares no writes.
            nodeDos.parallelStream()
                    .forEach(this::decorate);
            this.decorateBoundary(nodeDos, maxTreeLevel);
        } finally {
            this.clear();
        }
    }

    private NodeVo decorate(NodeVo node) {
        return decorateWithMovableInfo(node);
    }

    // 边界节点信息传递融合
    private void decorateBoundary(List<NodeVo> nodeDos, int maxTreeLevel)
            throws ServiceException {
        // A non-positive level skips the boundary step and leaves isInternetNE and ifConnetSubnet
        // as they were.
        if (maxTreeLevel <= 0) {
            return;
        }
        // With maxTreeLevel 3, the ids at level 3 and those at level 2 are passed to
        // getBoundaryNodes.
        List<String> lowLevelNodes = filterNodes(nodeDos, maxTreeLevel);
        List<String> highLevelNodes = filterNodes(nodeDos, maxTreeLevel - 1);
        BoundaryNodeBusiness boundaryNodeBusiness = SpringContextUtil.getBean(BoundaryNodeBusiness.class);
        List<String> boundaryNodes = boundaryNodeBusiness.getBoundaryNodes(lowLevelNodes, highLevelNodes, topoView);
        nodeDos.parallelStream()
                .forEach(nodeVo -> updateBoundaryNodeParam(maxTreeLevel, nodeVo, boundaryNodes));
    }

    private void updateBoundaryNodeParam(int maxTreeLevel, NodeVo nodeVo, List<String> boundaryNodes) {
        // A boundary node at the deepest level gets isInternetNE 1, and one level up gets
        // ifConnetSubnet 1. A boundary node at any other level keeps its flags, while every
        // non-boundary node gets both flags set to 0.
        if (boundaryNodes.contains(nodeVo.getResId())) {
            if (nodeVo.getTreeLevel() == maxTreeLevel) {
                nodeVo.setIsInternetNE(1);
            } else if (nodeVo.getTreeLevel() == maxTreeLevel - 1) {
                nodeVo.setIfConnetSubnet(1);
            }
            return;
        }
        nodeVo.setIsInternetNE(0);
        nodeVo.setIfConnetSubnet(0);
    }

    /**
     * The second parameter is the exact level matched, not an upper bound.
     */
    private List<String> filterNodes(List<NodeVo> nodeDos, int maxTreeLevel) {
        return nodeDos.parallelStream()
                .filter(nodeVo -> nodeVo.getTreeLevel() == maxTreeLevel)
                .map(NodeVo::getResId)
                .collect(java.util.stream.Collectors.toList());
    }


    // 清理缓存数据
    private void clear() {
        if (Objects.nonNull(siteMovableMap)) {
            siteMovableMap.clear();
        }
    }

    // 站点的可移动信息
    private Map<String, Boolean> buildSiteMovable(List<NodeVo> nodeDos) {
        UniTopoSiteDao topoSiteDao = SpringContextUtil.getBean(UniTopoSiteDao.class);
        Map<String, List<String>> typeIds = groupByType(nodeDos);

        // A type with no nodes yields an empty list, so the DAO calls still run, with empty input.
        List<String> siteIds = typeIds.getOrDefault(NodeTypeEnum.SITE.getName(), Collections.emptyList());
        List<SitePO> siteDos = topoSiteDao.batchGetSites(siteIds);

        List<String> neIds = typeIds.getOrDefault(NodeTypeEnum.NE.getName(), Collections.emptyList());
        List<SitePO> singleNeSiteDos = getSitesByNe(nodeDos, topoSiteDao, neIds);

        // On a duplicate site id the first entry is kept; NE-keyed entries added next overwrite
        // any equal key.
        Map<String, Boolean> siteMovable = siteDos.parallelStream()
                .collect(Collectors.toMap(SitePO::getSiteId, SitePO::isMovable, (s1, s2) -> s1));
        siteMovable.putAll(getSingleNeSiteMovable(singleNeSiteDos));
        return siteMovable;
    }

    private Map<String, List<String>> groupByType(List<NodeVo> nodeDos) {
        return nodeDos.parallelStream()
                .collect(Collectors.groupingBy(this::getType,
                        Collectors.mapping(NodeVo::getResId, Collectors.toList())));
    }

    private String getType(NodeVo nodeDo) {
        // Nodes that are neither site nor NE/OLA fall under the empty-string key, which is never
        // read.
        return NodeTypeEnum.isSite(nodeDo.getNodeType()) ? NodeTypeEnum.SITE.getName()
                : NodeTypeEnum.isNeOrOla(nodeDo.getNodeType()) ? NodeTypeEnum.NE.getName() : "";
    }

    private List<SitePO> getSitesByNe(List<NodeVo> nodeDos, UniTopoSiteDao topoSiteDao, List<String> neIds) {
        TopoSiteQueryCondition condition = new TopoSiteQueryCondition();
        condition.setNeIds(neIds);
        condition.setPageIndex(0);
        // Page 0 with a page size equal to the node count caps the number of sites returned at
        // that count.
        condition.setPageSize(nodeDos.size());
        return topoSiteDao.querySites(condition);
    }

    private Map<String, Boolean> getSingleNeSiteMovable(List<SitePO> singleNeSiteDos) {
        Map<String, Boolean> siteMovable = new HashMap<>();
        Map<Boolean, List<SitePO>> singleNeSiteMovable = singleNeSiteDos.parallelStream()
                .collect(Collectors.groupingBy(SitePO::isMovable, Collectors.toList()));
        // True is applied before false, so an NE listed under both a movable and an immovable site
        // ends up false.
        Arrays.asList(true, false)
                .forEach(movable -> updateMovable(siteMovable, singleNeSiteMovable, movable));
        return siteMovable;
    }

    private void updateMovable(Map<String, Boolean> siteMovable, Map<Boolean, List<SitePO>> singleNeSiteMovable,
            Boolean movable) {
        // siteMovable is a plain HashMap, so entries are written sequentially
        singleNeSiteMovable.getOrDefault(movable, Collections.emptyList()).stream()
                .flatMap(siteDo -> siteDo.getSiteNeDos().stream())
                .map(SiteNePO::getNeResId)
                .forEach(neId -> {
                    siteMovable.put(neId, movable);
                });
    }

    /**
     * 带有可移动信息
     *
     * @param nodeVo 节点
     * @return 修饰后的节点
     */
    private NodeVo decorateWithMovableInfo(NodeVo nodeVo) {
        // Ids absent from the map, including node types that were never looked up, default to
        // movable.
        nodeVo.setMovable(siteMovableMap.getOrDefault(nodeVo.getResId(), true));
        return nodeVo;
    }
}
