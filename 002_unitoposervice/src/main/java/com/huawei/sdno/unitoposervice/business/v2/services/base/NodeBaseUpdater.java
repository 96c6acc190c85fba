/*
 * Base for node updaters that look up super nodes by resource ID through a view DAO. Each result
 * is kept in a per-instance HashMap that never evicts entries, so repeated lookups do not query
 * again. Subclasses must assign viewDao before calling getNode or getNodes.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.base;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Node 更新公共操作类
 *
 */
public class NodeBaseUpdater {
    protected final UniTopoViewDaoFactory factory;
    protected final Map<String, UniTopoSuperNodePO> nodeCache;

    protected UniTopoViewAbstractrDao viewDao;

    public NodeBaseUpdater(UniTopoViewDaoFactory factory) {
        this.factory = factory;
        this.nodeCache = new HashMap<>();
    }

    protected UniTopoSuperNodePO getNode(String id) throws ServiceException {
        // The code checks containsKey rather than testing for null because a null query result is
        // cached too, so the same ID is not queried again.
        if (!nodeCache.containsKey(id)) {
            UniTopoSuperNodePO nodePO = viewDao.queryNodeByResId(id, false);
            nodeCache.put(id, nodePO);
        }
        return nodeCache.get(id);
    }

    /**
     * Returns cached nodes first and fetched ones after them, so the order can differ from ids.
     * IDs the DAO does not return are left out and stay uncached. Fetched nodes are cached under
     * getInvObjResId, which must equal the requested ID for later lookups to hit the cache.
     */
    protected List<UniTopoSuperNodePO> getNodes(List<String> ids) throws ServiceException {
        List<UniTopoSuperNodePO> nodes = new ArrayList<>();
        List<String> outOfCacheNodeIds = new ArrayList<>();
        for (String id : ids) {
            if (!nodeCache.containsKey(id)) {
                outOfCacheNodeIds.add(id);
                continue;
            }
            nodes.add(nodeCache.get(id));
        }

        if (CollectionUtils.isNotEmpty(outOfCacheNodeIds)) {
            List<UniTopoSuperNodePO> outOfCacheNodes = viewDao.queryNodesIds(outOfCacheNodeIds);
            nodes.addAll(outOfCacheNodes);
            outOfCacheNodes.stream().forEach(node -> {
                nodeCache.put(node.getInvObjResId(), node);
            });
        }
        return nodes;
    }


}
