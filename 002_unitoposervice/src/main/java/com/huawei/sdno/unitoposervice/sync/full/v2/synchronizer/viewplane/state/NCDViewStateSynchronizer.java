package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.state;

import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNCDViewDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Ncd域节点的状态计算
 *
 */
@Component
public class NCDViewStateSynchronizer extends ViewOperateStateSynchronizer {
    /**
     * Injected DAO is the temporary NCD view; the shared state calculation runs against it.
     */
    @Autowired
    private UniTopoTempNCDViewDao uniTopoTempNcdViewDao;

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoTempNcdViewDao;
    }
}
