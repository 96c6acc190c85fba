/*
 * Points the inherited edge status logic at the temporary NCD view DAO; it extends
 * EdgeStatusAbstractSynchronizer directly, so the per-link-type status grouping is not applied to
 * this view.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge;

import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNCDViewDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NCDViewEdgeStatusSynchronizer extends EdgeStatusAbstractSynchronizer {

    @Autowired
    private UniTopoTempNCDViewDao uniTopoTempNCDViewDao;

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoTempNCDViewDao;
    }
}
