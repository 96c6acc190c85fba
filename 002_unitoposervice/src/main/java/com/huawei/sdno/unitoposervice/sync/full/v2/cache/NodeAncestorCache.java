/*
 * Keeps three in-memory lookups for topology nodes, each keyed by node id: a node's ancestor ids,
 * its parent ids and the node object itself. Lists and objects are stored as given, not copied,
 * and clear empties all three maps together.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.cache;

import com.google.common.collect.Lists;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class NodeAncestorCache {
    //节点-祖先map
    private final Map<String, List<String>> nodeAncestorMap = new ConcurrentHashMap<>();

    // 节点-父节点map
    private final Map<String, List<String>> nodeParentMap = new ConcurrentHashMap<>();

    // 节点map
    private final Map<String, UniTopoSuperNodePO> nodeObjMap = new ConcurrentHashMap<>();

    public void clear() {
        nodeAncestorMap.clear();
        nodeParentMap.clear();
        nodeObjMap.clear();

    }

    /**
     * 缓存<br>
     *
     * @param childId
     * @param ancestors
     */
    public synchronized void putAncestor(String childId, List<String> ancestors) {
        // An empty id or an empty ancestor list is skipped, so a later getAncestor for that id
        // returns null rather than an empty list.
        if (StringUtils.isEmpty(childId) || CollectionUtils.isEmpty(ancestors)) {
            return;
        }
        nodeAncestorMap.put(childId, ancestors);
    }

    /**
     * 查询<br>
     *
     * @param childId
     * @return
     */
    public synchronized List<String> getAncestor(String childId) {
        if (StringUtils.isEmpty(childId)) {
            // Only an empty or null id yields an empty list; an unknown id yields null from the
            // map.
            return Lists.newArrayList();
        }
        return nodeAncestorMap.get(childId);
    }

    /**
     * 缓存<br>
     *
     * @param childId
     * @param parents
     */
    public synchronized void putParent(String childId, List<String> parents) {
        // There is no input check here: a null id or a null list throws NullPointerException,
        // because ConcurrentHashMap rejects null keys and values.
        nodeParentMap.put(childId, parents);
    }

    /**
     * 查询<br>
     *
     * @param childId
     * @return
     */
    public synchronized List<String> getParent(String childId) {
        return nodeParentMap.get(childId);
    }

    /**
     * 缓存<br>
     *
     * @param nodeId
     * @param uniTopoSuperNodePO
     */
    public synchronized void putNode(String nodeId, UniTopoSuperNodePO uniTopoSuperNodePO) {
        // As in putParent, a null id or a null node throws NullPointerException.
        nodeObjMap.put(nodeId, uniTopoSuperNodePO);
    }

    /**
     * 查询<br>
     *
     * @param nodeId
     * @return
     */
    public synchronized UniTopoSuperNodePO getNode(String nodeId) {
        if (StringUtils.isEmpty(nodeId)) {
            // Returns null both for an empty id and for an id that was never put.
            return null;
        }
        return nodeObjMap.get(nodeId);
    }
}
