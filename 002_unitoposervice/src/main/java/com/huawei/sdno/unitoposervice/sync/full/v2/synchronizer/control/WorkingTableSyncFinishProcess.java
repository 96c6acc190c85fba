/*
 * After a successful task, switches use back to the working tables, empties the temp tables and
 * clears the node operational status cache and the node layer cache. Of the listeners in these
 * files, this is the only one that resets those caches.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.control;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.cache.SyncStatusCacheDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvBaseDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewBaseDao;
import com.huawei.sdno.unitoposervice.sync.full.listener.impl.DefaultResourceExportTaskListener;
import com.huawei.sdno.unitoposervice.sync.full.v2.cache.NodeLayerCache;
import com.huawei.sdno.unitoposervice.sync.full.v2.cache.NodeOperStatusCache;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 公共处理不同域(OTN、ETH)的导入完成的处理
 *
 */
@Component
public class WorkingTableSyncFinishProcess extends DefaultResourceExportTaskListener {

    @Autowired
    private UniTopoViewBaseDao uniTopoViewBaseDao;

    @Autowired
    private UniTopoInvBaseDao uniTopoInvBaseDao;

    
    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        // 设置当前使用的表
        SyncStatusCacheDao.setUsingWorkingTable();
        // 清空临时表，为下次全量资源同步时准备
        uniTopoInvBaseDao.clear(true);
        // If either temp clear throws, the caches below are not cleared.
        uniTopoViewBaseDao.clear(true);
        
        // 清除全量同步时存储的cache，防止下次全量同步时该临时数据的影响
        NodeOperStatusCache.clear();
        // These are static calls on shared caches, so the reset reaches every reader in the
        // process, not only this listener.
        NodeLayerCache.clear();
    }
}
