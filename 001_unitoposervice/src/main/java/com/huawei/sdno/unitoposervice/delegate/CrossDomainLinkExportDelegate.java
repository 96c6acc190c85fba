package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.CrossLinkExportTask;
import com.huawei.sdno.unitoposervice.model.ExportTaskInfo;

/**
 * 跨域链路导出服务
 *
 */
public interface CrossDomainLinkExportDelegate {
    /**
     * 创建跨域链路导出任务
     *
     * @param context          上下文信息
     * @param linkExportParams 导出任务参数
     * @return 任务ID
     */
    String createCrossLinkExportTask(HttpContext context, CrossLinkExportTask linkExportParams)
            throws ServiceException;

    /**
     * 查看一个链路导出任务进度
     *
     * @param context 上下文信息
     * @param taskId  任务ID
     * @return 任务进度信息
     */
    ExportTaskInfo queryCrossLinkExportTaskProgress(HttpContext context, String taskId)
            throws ServiceException;
}
