/*
 * After a successful task, copies inventory data and then view data from the temp tables into the
 * working tables. Switching and clearing tables are left to the other listeners.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.control;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvBaseDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewBaseDao;
import com.huawei.sdno.unitoposervice.sync.full.listener.impl.DefaultResourceExportTaskListener;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 公共处理不同域(OTN、ETH)的导入前后的处理
 *
 */
@Component
public class WorkingTableSyncProcess extends DefaultResourceExportTaskListener {

    @Autowired
    private UniTopoInvBaseDao uniTopoInvBaseDao;

    @Autowired
    private UniTopoViewBaseDao uniTopoViewBaseDao;

    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        // copy working data from temp
        uniTopoInvBaseDao.copyDataFromTempToWork();
        // The view copy runs only after the inventory copy returns without an exception.
        uniTopoViewBaseDao.copyDataFromTempToWork();
    }
}
