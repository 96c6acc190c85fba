/*
 * Points the inherited status calculation at the temporary domain view DAO. The top subnets and
 * children are read from it, and its view name selects which view's statuses are updated.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.state;

import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempDomainViewDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Domain域节点的状态计算
 *
 */

@Component
public class DomainViewStateSynchronizer extends ViewOperateStateSynchronizer {
    @Autowired
    private UniTopoTempDomainViewDao uniTopoTempDomainViewDao;

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoTempDomainViewDao;
    }
}
