/*
 * Binds the link-type-aware status synchronizer to the temporary super-network view DAO; it is the
 * only status synchronizer here that records per-type status and type-list expand attributes.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge;

import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempSuperNetworkViewDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("superNetworkViewEdgeStatusSynchronizer")
public class SuperNetworkViewEdgeStatusSynchronizer extends EdgeStatusWithLinkTypesSynchronizer {

    @Autowired
    private UniTopoTempSuperNetworkViewDao uniTopoNetworkSuperViewDao;

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoNetworkSuperViewDao;
    }
}
