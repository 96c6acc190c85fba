/*
 * Empties the temp inventory and view tables, selected by passing true to clear, before a sync
 * writes into them. This class is not a task listener, so start runs only when it is called
 * directly.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.control;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvBaseDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewBaseDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 公共处理不同域(OTN、ETH)的导入的处理
 *
 */
@Component
public class TempTableSyncStartProcess {

    @Autowired
    private UniTopoViewBaseDao uniTopoViewBaseDao;

    @Autowired
    private UniTopoInvBaseDao uniTopoInvBaseDao;
    
    /**
     * 开始进行同步动作
     */
    public void start() throws ServiceException {
        // 清空临时表
        uniTopoInvBaseDao.clear(true);
        // Runs only if the inventory clear did not throw.
        uniTopoViewBaseDao.clear(true);
    }
}
