/*
 * Makes the inherited edge status synchronization work on the super network view by returning the
 * super network view DAO from getUniTopoViewAbstractrDao. Nothing else is added or overridden.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.edge;

import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkSuperViewDao;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge.SuperNetworkViewEdgeStatusSynchronizer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Incremental edge status synchronizer for the super network view.
 */
@Component
public class SuperNetworkViewEdgeStatusIncrementSynchronizer extends SuperNetworkViewEdgeStatusSynchronizer {
    @Autowired
    private  UniTopoNetworkSuperViewDao uniTopoNetworkSuperViewDao;

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoNetworkSuperViewDao;
    }
}
