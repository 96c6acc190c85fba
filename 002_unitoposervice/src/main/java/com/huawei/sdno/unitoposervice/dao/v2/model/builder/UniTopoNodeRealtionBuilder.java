/*
 * Builds parent/child relation records between topology nodes and turns lists of them into lookup
 * maps. The build methods either copy ids and types from an inventory relation or set fixed types
 * for FD-to-NE, NCD-to-subnet and NCD-to-NE pairs. buildParentToChildMaps groups child ids by
 * parent. buildParentToAnchestMaps does the same grouping, then walks it recursively to give each
 * child id its full descendant set, bounded by MAX_DEEPTH.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.builder;

import com.huawei.netmatrix.unicbb.model.resource.nce.NCDNceDO;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;

public final class UniTopoNodeRealtionBuilder {
    /**
     * Largest recursion depth of the descendant walk, so a very deep chain is not followed past
     * 1000 levels.
     */
    private static final int MAX_DEEPTH = 1000;
    private UniTopoNodeRealtionBuilder() {
    }

    public static UniTopoNodeRelationPO build(UniTopoInvRelationPO uniTopoInvRelationPO) {
        UniTopoNodeRelationPO uniTopoNodeRelationPO = new UniTopoNodeRelationPO();
        uniTopoNodeRelationPO.setParentNodeResID(uniTopoInvRelationPO.getParentObjId());
        uniTopoNodeRelationPO.setChildNodeResID(uniTopoInvRelationPO.getChildObjId());
        uniTopoNodeRelationPO.setParentNodeType(uniTopoInvRelationPO.getParentObjType());
        uniTopoNodeRelationPO.setChildNodeType(uniTopoInvRelationPO.getChildObjType());
        return uniTopoNodeRelationPO;
    }

    /**
     * Arguments are child first, parent second: neId becomes the NE child and fdId the FD parent.
     */
    public static UniTopoNodeRelationPO build(String neId, String fdId) {
        UniTopoNodeRelationPO uniTopoNodeRelationPO = new UniTopoNodeRelationPO();
        uniTopoNodeRelationPO.setParentNodeResID(fdId);
        uniTopoNodeRelationPO.setChildNodeResID(neId);
        uniTopoNodeRelationPO.setParentNodeType(NodeTypeEnum.FD.getValue());
        uniTopoNodeRelationPO.setChildNodeType(NodeTypeEnum.NE.getValue());
        return uniTopoNodeRelationPO;
    }

    public static UniTopoNodeRelationPO buildNcdSubnetRelations(NCDNceDO ncd, String subnetId) {
        UniTopoNodeRelationPO uniTopoNodeRelationPO = new UniTopoNodeRelationPO();
        uniTopoNodeRelationPO.setChildNodeResID(subnetId);
        uniTopoNodeRelationPO.setChildNodeType(NodeTypeEnum.SUBNET.getValue());
        uniTopoNodeRelationPO.setParentNodeResID(ncd.getResId());
        uniTopoNodeRelationPO.setParentNodeType(NodeTypeEnum.NCD.getValue());
        return uniTopoNodeRelationPO;
    }

    public static UniTopoNodeRelationPO buildNcdNERelations(NCDNceDO ncd, String neId) {
        UniTopoNodeRelationPO uniTopoNodeRelationPO = new UniTopoNodeRelationPO();
        uniTopoNodeRelationPO.setChildNodeResID(neId);
        uniTopoNodeRelationPO.setChildNodeType(NodeTypeEnum.NE.getValue());
        uniTopoNodeRelationPO.setParentNodeResID(ncd.getResId());
        uniTopoNodeRelationPO.setParentNodeType(NodeTypeEnum.NCD.getValue());
        return uniTopoNodeRelationPO;
    }

    /**
     * Duplicate relations collapse in the child set, and an empty list yields an empty map; for
     * example (P,A), (P,B), (A,C) gives {P:{A,B}, A:{C}}.
     */
    public static Map<String, Set<String>> buildParentToChildMaps(String rootId,
        List<UniTopoNodeRelationPO> allRelations) {
        Map<String, Set<String>> parentWithChildIdMap = new HashMap<>();
        for (UniTopoNodeRelationPO allRelation : allRelations) {
            // The first relation seen for a parent creates its set; later ones add to it.
            if (!parentWithChildIdMap.containsKey(allRelation.getParentNodeResID())) {
                Set<String> childIds = new HashSet<>();
                childIds.add(allRelation.getChildNodeResID());
                parentWithChildIdMap.put(allRelation.getParentNodeResID(), childIds);
                continue;
            }
            parentWithChildIdMap.get(allRelation.getParentNodeResID()).add(allRelation.getChildNodeResID());
        }
        return parentWithChildIdMap;
    }

    /**
     * rootId is mapped to every id that appears as a child in any relation, not only to its direct
     * children. Each such id with at least one descendant then gets its own entry. For example
     * (P,A), (A,C) with root R gives {R:{A,C}, A:{C}}. C is left out because it has no children,
     * and P because it is never a child.
     */
    public static Map<String, Set<String>> buildParentToAnchestMaps(String rootId,
        List<UniTopoNodeRelationPO> allRelations) {
        Map<String, Set<String>> parentWithChildIdMap = new HashMap<>();
        Set<String> rootChildIds = new HashSet<>();
        for (UniTopoNodeRelationPO allRelation : allRelations) {
            rootChildIds.add(allRelation.getChildNodeResID());
            if (!parentWithChildIdMap.containsKey(allRelation.getParentNodeResID())) {
                Set<String> childIds = new HashSet<>();
                childIds.add(allRelation.getChildNodeResID());
                parentWithChildIdMap.put(allRelation.getParentNodeResID(), childIds);
                continue;
            }
            parentWithChildIdMap.get(allRelation.getParentNodeResID()).add(allRelation.getChildNodeResID());
        }
        Map<String, Set<String>> childAndAncheMap = new HashMap<>();
        childAndAncheMap.put(rootId, rootChildIds);
        for (String rootChildId : rootChildIds) {
            // Each call starts with a fresh set, so descendants are computed separately for every
            // child id. If rootId is itself a child id with descendants, this put replaces the set
            // stored for it above.
            Set<String> ancheIds = getAllAncheIds(rootChildId, parentWithChildIdMap, 0);
            if (CollectionUtils.isNotEmpty(ancheIds)) {
                childAndAncheMap.put(rootChildId, ancheIds);
            }
        }
        return childAndAncheMap;
    }

    /**
     * Collects descendants recursively. Each id is expanded only once, so a cycle stops when it
     * reaches an id already collected; depth is still capped at MAX_DEEPTH levels. For example,
     * A->B->A still returns {A, B}.
     */
    private static Set<String> getAllAncheIds(String rootId, Map<String, Set<String>> parentWithChildIdMap,
        int deepth) {
        Set<String> allChilds = new HashSet<>();
        collectAncheIds(rootId, parentWithChildIdMap, deepth, allChilds);
        return allChilds;
    }

    /**
     * An id is added before the depth check, so a child found at depth MAX_DEEPTH is still
     * collected, but its own children are not.
     */
    private static void collectAncheIds(String rootId, Map<String, Set<String>> parentWithChildIdMap,
        int deepth, Set<String> allChilds) {
        if (parentWithChildIdMap.containsKey(rootId)) {
            for (String child : parentWithChildIdMap.get(rootId)) {
                if (allChilds.add(child) && deepth < MAX_DEEPTH) {
                    collectAncheIds(child, parentWithChildIdMap, deepth + 1, allChilds);
                }
            }
        }
    }
}
