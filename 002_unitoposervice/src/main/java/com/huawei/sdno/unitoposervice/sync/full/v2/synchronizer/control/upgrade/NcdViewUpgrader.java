/*
 * Plugs UniTopoTempNCDViewDao into ViewDataAbstractUpgrader, whose upgrade method compares stored
 * view nodes with instance coordinates and writes back only the ones whose x or y differ.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.control.upgrade;

import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNCDViewDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p> NCD视图 </p>
 *
 */
@Component
public class NcdViewUpgrader extends ViewDataAbstractUpgrader {
    @Autowired
    private UniTopoTempNCDViewDao uniTopoTempNCDViewDao;

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoTempNCDViewDao;
    }
}
