/*
 * Points the inherited status calculation at the network super-node view DAO. The top subnets and
 * children are read from it, and its view name selects which view's statuses are updated.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.state;

import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkSuperViewDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * NetWork域超节点状态同步计算
 *
 */
@Component
public class SuperNetWorkViewStateSynchronizer extends ViewOperateStateSynchronizer {
    @Autowired
    private UniTopoNetworkSuperViewDao uniTopoNetworkSuperViewDao;

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoNetworkSuperViewDao;
    }
}
