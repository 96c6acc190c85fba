/*
 * Plugs UniTopoTempDomainViewDao into ViewDataAbstractUpgrader, whose upgrade method reads and
 * rewrites node x/y coordinates through whichever DAO the subclass returns.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.control.upgrade;

import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempDomainViewDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DomainViewUpgrader extends ViewDataAbstractUpgrader {
    @Autowired
    private UniTopoTempDomainViewDao uniTopoTempDomainViewDao;

    /**
     * Called twice per upgrade, once for the query and once for the update, so both hit this same
     * DAO.
     */
    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoTempDomainViewDao;
    }
}
