/*
 * Rewrites the links of a topology view so they attach to the nodes that are shown.
 * modifyLinkResult first builds lookup tables from the node lists: each NE's parent subnets and
 * sites, layer to node ids, each site's NEs, and top-level NEs. It then goes through the links in
 * parallel, sets each link's end layers through LinkLayerMapper, and replaces an end that has
 * parents with one copy per parent. Last, ends on the parent of an FD-typed entry are moved to the
 * IP layer. The order of the result follows thread scheduling, not the input order.
 */
package com.huawei.sdno.unitoposervice.business.topolink.brieflink;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.huawei.sdno.unitoposervice.dao.model.LayerEnum;
import com.huawei.sdno.unitoposervice.dao.model.LinkResultDo;
import com.huawei.sdno.unitoposervice.dao.model.NodeInstanceDo;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

/**
 * query link result of topology view<br/>
 */
@Component
public class TopoViewLinkResultBuilder {

    /**
     * Adds each node id to the set for its layer and creates the set on first use. When topNEs is
     * null, only layers are gathered. A node without a layer is left out of the map, but it is
     * still counted as a top NE if it is not an aggregate node.
     */
    private static void switchNodeLayerToMap(
            List<NodeInstanceDo> nodeInstances, Map<Integer, Set<String>> nodeMap, Set<String> topNEs) {
        if (CollectionUtils.isEmpty(nodeInstances)) {
            return;
        }
        nodeInstances.forEach(nodeInstance -> {
            String resId = nodeInstance.getResId();
            if (Objects.nonNull(topNEs) && !NodeTypeEnum.isAggNode(nodeInstance.getNodeType())) {
                topNEs.add(resId);
            }
            Integer layer = nodeInstance.getLayer();
            if (Objects.isNull(layer)) {
                return;
            }
            if (nodeMap.containsKey(layer)) {
                nodeMap.get(layer).add(resId);
            } else {
                Set<String> resIds = Sets.newHashSet(resId);
                nodeMap.put(layer, resIds);
            }
        });
    }

    /**
     * Compares every link with every FD entry. An end equal to an FD entry's parent id is set to
     * IP, overriding the layer LinkLayerMapper chose. A null or empty FD list leaves the links
     * untouched.
     */
    private void modifyFdLayer(List<NodeInstanceDo> neFds, List<LinkResultDo> linksNew) {
        if (CollectionUtils.isEmpty(neFds)) {
            return;
        }
        linksNew.forEach(link -> neFds.forEach(neFd -> {
            if (link.getRefAendNode().equals(neFd.getParentResId())) {
                link.setFromLayer(LayerEnum.IP.getValue());
            }
            if (link.getRefZendNode().equals(neFd.getParentResId())) {
                link.setToLayer(LayerEnum.IP.getValue());
            }
        }));
    }

    List<LinkResultDo> modifyLinkResult(
            List<LinkResultDo> links, List<NodeInstanceDo> nodes, List<NodeInstanceDo> neSubnets,
            List<NodeInstanceDo> neSites) {
        Map<String, Set<String>> neParentMap = Maps.newHashMap();
        handleChildParentRelation(neSubnets, neParentMap);
        handleChildParentRelation(neSites, neParentMap);
        // Only the node list fills topNEs; the subnet and site lists pass null.
        Set<String> topNEs = Collections.synchronizedSet(Sets.newHashSet());
        Map<Integer, Set<String>> layer2Nodes = classifyNodeInsByLayer(nodes, neSubnets, neSites, topNEs);
        Map<String, Set<String>> siteNEsMap = getSiteNEsMap(neSites);
        List<LinkResultDo> linksNew = Collections.synchronizedList(Lists.newArrayList());
        List<NodeInstanceDo> neFds = getNeFds(neSubnets);
        // modifyAZLayer has to run before modifyLinkA2Zend because the copies take the link's
        // properties, layers included, when they are made. The shared maps are only read inside
        // the loop.
        links.parallelStream().forEach(link -> {
            LinkLayerMapper.modifyAZLayer(link, layer2Nodes);
            modifyLinkA2Zend(linksNew, link, neParentMap, siteNEsMap, topNEs);
        });
        // run once all links are collected, not while other threads still add to linksNew
        modifyFdLayer(neFds, linksNew);

        return linksNew;
    }

    private List<NodeInstanceDo> getNeFds(List<NodeInstanceDo> neSubnets) {
        if (CollectionUtils.isEmpty(neSubnets)) {
            // Returns null, not an empty list, and modifyFdLayer treats null as nothing to do.
            return null;
        }
        return neSubnets.parallelStream()
                .filter(node -> NodeTypeEnum.FD.getByteValue() == node.getParentType())
                .collect(Collectors.toList());
    }

    private Map<String, Set<String>> getSiteNEsMap(List<NodeInstanceDo> neSites) {
        // The synchronized empty map is kept only when there are no sites. Otherwise site entries
        // are grouped by parent id, and a null parent id makes groupingBy throw.
        Map<String, Set<String>> siteNEsMap = Collections.synchronizedMap(Maps.newHashMap());
        if (CollectionUtils.isNotEmpty(neSites)) {
            siteNEsMap = neSites.parallelStream().collect(Collectors.groupingBy(
                    NodeInstanceDo::getParentResId,
                    Collectors.mapping(NodeInstanceDo::getResId, Collectors.toSet())));
        }
        return siteNEsMap;
    }

    private void modifyLinkA2Zend(List<LinkResultDo> linksNew,
                                  LinkResultDo link,
                                  Map<String, Set<String>> neParentMap,
                                  Map<String, Set<String>> siteNEsMap,
                                  Set<String> topNEs) {
        String refAendNode = link.getRefAendNode();
        String refZendNode = link.getRefZendNode();
        Set<String> aSubnetSet = neParentMap.get(refAendNode);
        Set<String> zSubnetSet = neParentMap.get(refZendNode);
        boolean isReplaced = false;
        // When both ends have parents, one copy is made per pair of parents. A pair is skipped
        // when its A parent is also a Z parent or its Z parent is also an A parent, unless
        // checkCrossLink holds. Example: A parents {S1} and Z parents {S1, S2} give pairs (S1, S1)
        // and (S1, S2). Both involve S1, so both are skipped, no copy is made, and the link is
        // left out of the result.
        if (CollectionUtils.isNotEmpty(aSubnetSet) && CollectionUtils.isNotEmpty(zSubnetSet)) {
            for (String aSubnetId : aSubnetSet) {
                for (String zSubnetId : zSubnetSet) {
                    if (zSubnetSet.contains(aSubnetId) || aSubnetSet.contains(zSubnetId)) {
                        if (!checkCrossLink(link, siteNEsMap)) {
                            continue;
                        }
                    }
                    // Each pair gets its own copy of the link holding that pair's ids.
                    LinkResultDo linkNew = copyLink(link);
                    linkNew.setRefAendNode(aSubnetId);
                    linkNew.setRefZendNode(zSubnetId);
                    linksNew.add(linkNew);
                    isReplaced = true;
                }
            }
        } else if (CollectionUtils.isNotEmpty(aSubnetSet)) {
            for (String aSubnetId : aSubnetSet) {
                LinkResultDo linkNew = copyLink(link);
                linkNew.setRefAendNode(aSubnetId);
                linksNew.add(linkNew);
                isReplaced = true;
            }
        } else if (CollectionUtils.isNotEmpty(zSubnetSet)) {
            for (String zSubnetId : zSubnetSet) {
                LinkResultDo linkNew = copyLink(link);
                linkNew.setRefZendNode(zSubnetId);
                linksNew.add(linkNew);
                isReplaced = true;
            }
        } else {
            linksNew.add(link);
        }
        // The original link is kept beside its copies when either of its original ends is a top
        // NE.
        if (isReplaced && checkAZEndInTopNEs(refAendNode, refZendNode, topNEs)) {
            linksNew.add(link);
        }
    }

    private static LinkResultDo copyLink(LinkResultDo link) {
        LinkResultDo copy = new LinkResultDo();
        // Copies each readable property onto the new object through its setter, so that setting
        // the copy's ends leaves the original link unchanged.
        BeanUtils.copyProperties(link, copy);
        return copy;
    }

    private boolean checkCrossLink(LinkResultDo link, Map<String, Set<String>> siteNEsMap) {
        // Returns true only for a site-layer link whose two original ends both belong to the NE
        // set of one site.
        if (link.getLinkLayer() == LayerEnum.SITE.getValue()) {
            for (Set<String> value : siteNEsMap.values()) {
                if (value.contains(link.getRefAendNode()) && value.contains(link.getRefZendNode())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void handleChildParentRelation(
            List<NodeInstanceDo> childParents, Map<String, Set<String>> childParentMap) {
        if (CollectionUtils.isEmpty(childParents)) {
            return;
        }
        childParents.forEach(childParent -> {
            String neId = childParent.getResId();
            String subnetId = childParent.getParentResId();
            // An NE listed under several subnets or sites gathers all of their ids in one set.
            if (childParentMap.containsKey(neId)) {
                childParentMap.get(neId).add(subnetId);
            } else {
                Set<String> subnets = Sets.newHashSet(subnetId);
                childParentMap.put(neId, subnets);
            }
        });
    }

    private Map<Integer, Set<String>> classifyNodeInsByLayer(
        List<NodeInstanceDo> nodeInstances, List<NodeInstanceDo> neSubnets,
        List<NodeInstanceDo> neSites, Set<String> topNEs) {
        Map<Integer, Set<String>> nodeMap = Maps.newHashMap();
        switchNodeLayerToMap(nodeInstances, nodeMap, topNEs);
        switchNodeLayerToMap(neSubnets, nodeMap, null);
        switchNodeLayerToMap(neSites, nodeMap, null);
        return nodeMap;
    }

    private boolean checkAZEndInTopNEs(String refAendNode, String refZendNode, Set<String> topNEs) {
        return topNEs.contains(refAendNode) || topNEs.contains(refZendNode);
    }
}
