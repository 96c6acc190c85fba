/*
 * Entry point for cross-domain link export. It creates an export task that returns a task id, and
 * queries that task's progress by id. Both calls go straight to LinkExportBusiness along with the
 * HTTP context.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.linkexport.LinkExportBusiness;
import com.huawei.sdno.unitoposervice.delegate.CrossDomainLinkExportDelegate;
import com.huawei.sdno.unitoposervice.model.CrossLinkExportTask;
import com.huawei.sdno.unitoposervice.model.ExportTaskInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * 跨域链路导出服务入口类
 *
 */
@Component
public class CrossDomainLinkExportDelegateImpl implements CrossDomainLinkExportDelegate {
    @Lazy
    @Autowired
    private LinkExportBusiness linkExportBusiness;

    @Override
    public String createCrossLinkExportTask(HttpContext context, CrossLinkExportTask crossLinkTask)
            throws ServiceException {
        return linkExportBusiness.createCrossLinkExportTask(context, crossLinkTask);
    }

    @Override
    public ExportTaskInfo queryCrossLinkExportTaskProgress(HttpContext context, String taskId)
            throws ServiceException {
        return linkExportBusiness.queryCrossLinkExportTaskProgress(context, taskId);
    }
}
