/*
 * Starts a full resource synchronization for a caller-supplied task id and answers with HTTP 202,
 * returning the task id as the response uuid. Before starting, preCheck rejects the request when
 * the full-sync distributed mutex is locked or the progress manager reports an export in progress.
 * The call is recorded through OperLogMethod using the SyncDataForLog argument.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.huawei.bsp.remoteservice.exception.ExceptionArgs;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.exception.ExceptionMgr;
import com.huawei.netmatrix.unicbb.exception.exceptionparam.BadReqExceptionParam;
import com.huawei.netmatrix.unicbb.proxy.operlog.annotation.OperLogMethod;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.model.SynchResponse;
import com.huawei.sdno.unitoposervice.securitylog.model.SyncDataForLog;
import com.huawei.sdno.unitoposervice.sync.full.ResourceExportProgressManager;
import com.huawei.sdno.unitoposervice.sync.full.ResourceExportTaskExecutor;
import com.huawei.sdno.unitoposervice.util.DistributedMutex;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TopoNodeSyncBusiness {

    private static final Logger LOGGER = LoggerFactory.getLogger(TopoNodeSyncBusiness.class);

    /**
     * HTTP 202 Accepted, meaning the request was accepted for processing but not necessarily
     * completed.
     */
    private static final int ACCEPTED_REQUEST = 202;

    @Autowired
    private ResourceExportTaskExecutor resourceExportTaskExecutor;

    @Autowired
    private ResourceExportProgressManager progressManager;

    @OperLogMethod(sourceClass = SyncDataForLog.class)
    public SynchResponse doSyncData(HttpContext context, String taskId, SyncDataForLog log) throws ServiceException {
        // Must run before synchronize so a duplicate request is refused before any work starts.
        preCheck();
        resourceExportTaskExecutor.synchronize(taskId);
        SynchResponse synchResponse = new SynchResponse();
        // The caller uses the same task id it supplied to follow the synchronization.
        synchResponse.setUuid(taskId);
        context.setResponseStatus(ACCEPTED_REQUEST);

        return synchResponse;
    }

    private void preCheck() throws ServiceException {
        // Either condition alone is enough to reject: the cluster-wide lock or the local progress
        // state.
        if (DistributedMutex.SYNC_FULL.isLocked() || progressManager.isInProgress()) {
            LOGGER.warn("Loading is already in process");
            BadReqExceptionParam param = new BadReqExceptionParam(
                    ExceptionErrorCode.SYNC_REJECT_DUPLICATE, "Synch reject, it's loading now.",
                    null, new ExceptionArgs());
            // Raises a bad-request error with the duplicate-sync error code through ExceptionMgr.
            ExceptionMgr.throwBadRequestException(LOGGER, param);
        }
    }
}
