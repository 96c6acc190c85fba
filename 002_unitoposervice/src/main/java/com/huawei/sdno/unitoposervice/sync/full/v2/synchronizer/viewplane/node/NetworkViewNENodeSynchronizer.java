/*
 * Supplies the network-view settings for the shared NE node sync. It reads existing nodes from the
 * working network-view DAO and writes them to the temporary network-view DAO. Every NE leaf is
 * accepted, so the network view gets all NEs.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.node;

import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNetworkViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 根据存量生成网络视图的NE节点信息
 */
@Component
public class NetworkViewNENodeSynchronizer extends NENodeSynchronizer {
    @Autowired
    private UniTopoNetworkViewDao uniTopoNetworkViewDao;

    @Autowired
    private UniTopoTempNetworkViewDao uniTopoTempNetworkViewDao;

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewTempAbstractrDao() {
        return uniTopoTempNetworkViewDao;
    }

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewWorkingAbstractrDao() {
        return uniTopoNetworkViewDao;
    }

    /**
     * Accepts every leaf without a query, so no relation lookup runs for this view.
     */
    @Override
    protected boolean isValidNode(UniTopoInvLeafPO uniTopoInvLeafPO) {
        return true;
    }
}
