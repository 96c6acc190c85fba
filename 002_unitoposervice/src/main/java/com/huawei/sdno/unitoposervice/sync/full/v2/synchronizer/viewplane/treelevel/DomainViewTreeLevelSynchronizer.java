/*
 * Binds the shared tree-level computation to the temporary domain view. FD nodes are the candidate
 * roots. Every node and relation query that the base class runs goes through the injected temp
 * domain view DAO, which is also where the computed levels are written.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.treelevel;

import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempDomainViewDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DomainViewTreeLevelSynchronizer extends ViewTreeLevelSynchronizer {
    @Autowired
    private UniTopoTempDomainViewDao uniTopoTempDomainViewDao;

    @Override
    protected NodeTypeEnum getTopContainerType() {
        return NodeTypeEnum.FD;
    }

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoTempDomainViewDao;
    }
}
