/*
 * Calls NetRelationBusiness.setNeedSync when an export task ends, whether the task succeeded or
 * failed.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.services.netrelation.NetRelationBusiness;
import com.huawei.sdno.unitoposervice.sync.full.listener.impl.DefaultResourceExportTaskListener;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("netRelationCacheSynchronizer")
public class NetRelationCacheSynchronizer extends DefaultResourceExportTaskListener {
    @Autowired
    private NetRelationBusiness netRelationBusiness;

    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        netRelationBusiness.setNeedSync();
    }

    /**
     * The failure path makes the same call as the success path, so a failed export still flags net
     * relations for sync.
     */
    @Override
    public void afterTaskFailed(String taskId) {
        netRelationBusiness.setNeedSync();
    }
}
