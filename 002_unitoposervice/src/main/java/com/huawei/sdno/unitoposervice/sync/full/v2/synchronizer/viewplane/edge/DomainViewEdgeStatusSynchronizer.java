/*
 * Returns the Spring-injected temporary domain view DAO from getUniTopoViewAbstractrDao, tying the
 * inherited edge status synchronization to the temporary domain view.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge;

import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempDomainViewDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DomainViewEdgeStatusSynchronizer extends EdgeStatusAbstractSynchronizer {

    @Autowired
    private UniTopoTempDomainViewDao uniTopoTempDomainViewDao;

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return this.uniTopoTempDomainViewDao;
    }
}
