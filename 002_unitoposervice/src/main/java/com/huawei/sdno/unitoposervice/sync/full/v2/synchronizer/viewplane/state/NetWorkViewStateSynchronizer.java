/*
 * Points the inherited status calculation at the temporary network view DAO. The top subnets and
 * children are read from it, and its view name selects which view's statuses are updated.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.state;

import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNetworkViewDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * network 域节点的状态同步计算
 *
 */
@Component
public class NetWorkViewStateSynchronizer extends ViewOperateStateSynchronizer {
    @Autowired
    private UniTopoTempNetworkViewDao uniTopoTempNetworkViewDao;

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoTempNetworkViewDao;
    }
}
