/*
 * After a successful task, marks the temp tables as the ones in use and then empties the working
 * tables. The argument false to clear selects the working tables.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.control;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.cache.SyncStatusCacheDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvBaseDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewBaseDao;
import com.huawei.sdno.unitoposervice.sync.full.listener.impl.DefaultResourceExportTaskListener;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 公共处理不同域(OTN、ETH)的导入完成的处理
 *
 */
@Component
public class TempTableSyncFinishProcess extends DefaultResourceExportTaskListener {

    @Autowired
    private UniTopoViewBaseDao uniTopoViewBaseDao;

    @Autowired
    private UniTopoInvBaseDao uniTopoInvBaseDao;
    
    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        // 设置当前使用的表
        SyncStatusCacheDao.setUsingTempTable();
        // 清空工作表，为下次临时表同步时准备
        uniTopoInvBaseDao.clear(false);
        // The view tables are cleared after the inventory tables. If the first clear throws, the
        // view tables are left untouched.
        uniTopoViewBaseDao.clear(false);
    }
}
