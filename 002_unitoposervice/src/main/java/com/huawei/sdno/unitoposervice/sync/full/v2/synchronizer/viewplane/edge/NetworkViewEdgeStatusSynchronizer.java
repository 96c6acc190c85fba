/*
 * Points the inherited edge status logic at the temporary network view DAO; like the NCD variant,
 * it skips the per-link-type grouping subclass.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge;

import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNetworkViewDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NetworkViewEdgeStatusSynchronizer extends EdgeStatusAbstractSynchronizer {

    @Autowired
    private UniTopoTempNetworkViewDao uniTopoTempNetworkViewDao;

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoTempNetworkViewDao;
    }
}
