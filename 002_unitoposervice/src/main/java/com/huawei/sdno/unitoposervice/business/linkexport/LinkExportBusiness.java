/*
 * Runs the cross-domain link export in three steps: creating an asynchronous export task, polling
 * its progress, and downloading the finished file. Creation builds a task from a fresh UUID and
 * the caller's user groups, runs its pre-processing on the request thread, then hands it to the
 * pool registered under EXPORT_TASK_EXECUTOR. Progress, file name and any failure are read back by
 * task id from TaskManagerDao. The download reads the named file from the HFS export directory,
 * streams it, and records an operation log for success or failure.
 */
package com.huawei.sdno.unitoposervice.business.linkexport;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.nce.hfs.api.HFSFile;
import com.huawei.netmatrix.unicbb.exception.customexception.DefaultBusinessBaseException;
import com.huawei.netmatrix.unicbb.proxy.hfs.util.HFSFileUtil;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.LogLevel;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.LogResult;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.OperLogInfo;
import com.huawei.netmatrix.unicbb.proxy.operlog.base.log.OperationLogUtils;
import com.huawei.netmatrix.unicbb.util.file.download.FileDownloadUtil;
import com.huawei.netmatrix.unicbb.util.spring.SpringContextHelper;
import com.huawei.sdno.unitoposervice.business.linkexport.dao.TaskManagerDao;
import com.huawei.sdno.unitoposervice.business.linkexport.task.AbstractExportTask;
import com.huawei.sdno.unitoposervice.business.linkexport.task.ExportTaskFactory;
import com.huawei.sdno.unitoposervice.model.CrossLinkExportTask;
import com.huawei.sdno.unitoposervice.model.ExportTaskInfo;
import com.huawei.sdno.unitoposervice.util.CommonUtil;
import com.huawei.sdno.unitoposervice.util.ExceptionUtil;
import com.huawei.sdno.unitoposervice.util.UserGroup;

import java.io.File;
import java.util.Objects;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

/**
 * DESCRIPTION:跨域链路导出
 */
@Component
public class LinkExportBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(LinkExportBusiness.class);

    /**
     * These i18n keys are resolved through ResourceUtil when operation logs are written; the
     * start, success and failed keys supply the log detail.
     */
    private static final String SOURCE = "unitopo.source";
    private static final String TARGET = "unitopo.target";
    private static final String OPERATION = "unitopo.exportcrosslink";
    private static final String OPERATION_START = "unitopo.exportcrosslink.start";
    private static final String OPERATION_SUCCESS = "unitopo.exportcrosslink.success";
    private static final String OPERATION_FAILED = "unitopo.exportcrosslink.failed";

    @Autowired
    private TaskManagerDao taskManagerDao;

    /**
     * 创建导出任务
     *
     * @param context 请求
     * @param task 导出跨域链路body
     * @return 任务ID
     */
    public String createCrossLinkExportTask(HttpContext context, CrossLinkExportTask task) throws ServiceException {
        // The random UUID is both the returned handle and the key prefix under which progress,
        // file name and exception are later looked up.
        String taskId = UUID.randomUUID().toString();
        String userId = CommonUtil.getUserId(context);
        AbstractExportTask exportTask = ExportTaskFactory.getExportTask(taskId, task,
                UserGroup.getUserGroupIds(userId));
        // preProcess runs on the caller's thread before submission, so anything it throws reaches
        // the caller and no task is queued.
        exportTask.preProcess();

        // 获取动态线程池并执行
        ThreadPoolTaskExecutor threadPoolTaskExecutor =
                (ThreadPoolTaskExecutor)SpringContextHelper.getBean(ExportConst.EXPORT_TASK_EXECUTOR);
        // Submits straight to the underlying ThreadPoolExecutor; the call returns without waiting
        // for the export to finish.
        threadPoolTaskExecutor.getThreadPoolExecutor().execute(exportTask);

        // 导出跨域链路操作日志
        recordExportOperationLog(context.getHttpServletRequest(), OPERATION_START, LogResult.SUCCESSFUL);
        return taskId;
    }

    /**
     * 查询导出任务进度
     *
     * @param context 请求
     * @param taskId 任务Id
     * @return 任务进度
     */
    public ExportTaskInfo queryCrossLinkExportTaskProgress(HttpContext context, String taskId) throws ServiceException {
        // 获取任务异常
        if (Objects.nonNull(taskManagerDao.getTaskException(taskId))) {
            // A stored exception takes priority and is rethrown to the poller instead of returning
            // progress; the DAO is read twice, once for the check and once for the throw.
            throw taskManagerDao.getTaskException(taskId);
        }

        // With no stored entries, progress falls back to 0 and the file name to an empty string,
        // as TaskManagerDao returns them.
        ExportTaskInfo taskInfo = new ExportTaskInfo();
        taskInfo.setProgress(taskManagerDao.getTaskProgress(taskId));
        taskInfo.setFilename(taskManagerDao.getTaskFileName(taskId));
        return taskInfo;
    }

    /**
     * 下载
     */
    public void exportLink(HttpServletRequest req, HttpServletResponse rsp) {
        LOGGER.warn("Request download the file.");
        String fileName = req.getParameter("fileName");
        // Only 1 to 100 letters, digits, dots or underscores are accepted, and with no separator
        // allowed the name cannot leave the export directory; for example CrossDomainLink_1.zip
        // passes and ../x fails.
        if (StringUtils.isEmpty(fileName) || !fileName.matches("[a-zA-Z0-9\\._]{1,100}")) {
            rsp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }

        try {
            String hfsFilePath = ExportConst.SUPER_EXPORT_FILE_DIR + fileName;
            File exportFile = new HFSFile(hfsFilePath);
            // Existence is checked on HFS before anything is synced; a missing file raises
            // EXPORT_FILE_NOT_EXIST.
            if (!exportFile.exists()) {
                LOGGER.error("hfs file is not exist");
                throw new DefaultBusinessBaseException(ExportConst.EXPORT_FILE_NOT_EXIST);
            }
            // Copies the HFS file to local storage before the download; the finally block clears
            // that copy on every path, including errors.
            HFSFileUtil.syncHfsFile2Local(hfsFilePath);
            FileDownloadUtil.download(req, rsp, exportFile);
            recordExportOperationLog(req, OPERATION_SUCCESS, LogResult.SUCCESSFUL);
        } catch (ServiceException e) {
            // A ServiceException logs a failed export and is written to the response as an error
            // instead of propagating.
            recordExportOperationLog(req, OPERATION_FAILED, LogResult.FAILURE);
            ExceptionUtil.writeErrorResponse(rsp, e);
        } finally {
            HFSFileUtil.clear(ExportConst.SUPER_EXPORT_FILE_DIR + fileName);
        }
    }

    /**
     * record Export Operation Log
     *
     * @param req 请求
     * @param detailI18key 详细描述国际化key
     * @param result 结果
     */
    private void recordExportOperationLog(HttpServletRequest req, String detailI18key,
                                          LogResult result) {
        // Operation, source and target text are fixed; only the detail key and the result vary
        // between start, success and failure.
        OperLogInfo logInfo = new OperLogInfo(ResourceUtil.getMessage(OPERATION), ResourceUtil.getMessage(detailI18key),
                ResourceUtil.getMessage(SOURCE), ResourceUtil.getMessage(TARGET));
        OperationLogUtils.writeLogString(req, logInfo, LogLevel.MINOR, result);
    }
}
