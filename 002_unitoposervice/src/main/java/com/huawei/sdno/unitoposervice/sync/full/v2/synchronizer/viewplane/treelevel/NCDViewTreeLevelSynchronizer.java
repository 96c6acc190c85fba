/*
 * Binds the shared tree-level computation to the temporary NCD view. NCD nodes are the candidate
 * roots. Every node and relation query that the base class runs goes through the injected temp NCD
 * view DAO, which is also where the computed levels are written.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.treelevel;

import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNCDViewDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NCDViewTreeLevelSynchronizer extends ViewTreeLevelSynchronizer {
    @Autowired
    private UniTopoTempNCDViewDao uniTopoTempNcdViewDao;

    @Override
    protected NodeTypeEnum getTopContainerType() {
        return NodeTypeEnum.NCD;
    }

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoTempNcdViewDao;
    }
}
