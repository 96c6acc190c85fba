/*
 * Binds the shared tree-level computation to the temporary network view. SUBNET nodes are the
 * candidate roots. Every node and relation query that the base class runs goes through the
 * injected temp network view DAO, which is also where the computed levels are written.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.treelevel;

import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNetworkViewDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NetworkViewTreeLevelSynchronizer extends ViewTreeLevelSynchronizer {
    @Autowired
    private UniTopoTempNetworkViewDao uniTopoTempNetworkViewDao;

    @Override
    protected NodeTypeEnum getTopContainerType() {
        return NodeTypeEnum.SUBNET;
    }

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoTempNetworkViewDao;
    }
}
