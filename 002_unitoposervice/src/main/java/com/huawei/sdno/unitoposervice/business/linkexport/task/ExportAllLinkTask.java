/*
 * Exports every cross-domain link visible to the caller's user groups while holding the
 * distributed "EXPORT_LINK_LOCK". preProcess refuses to start while that lock is held. writeToFile
 * counts the links and pages through them in blocks of ExportConst.EXPORT_NUM. With fewer links
 * than one block, a single .xlsx is written. Otherwise each block becomes its own .xlsx, prefixed
 * with EXPORT_ZIP_SRC, and those files are zipped; fileName is finally set to the zip's name so
 * the base class syncs the archive.
 */
package com.huawei.sdno.unitoposervice.business.linkexport.task;

import com.google.common.collect.Lists;
import com.huawei.baize.base.io.ZipUtils;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.distributedlock.PessimisticLock;
import com.huawei.netmatrix.unicbb.exception.customexception.DefaultBusinessBaseException;
import com.huawei.netmatrix.unicbb.util.log.ExceptionStackLogger;
import com.huawei.sdno.unitoposervice.business.linkexport.ExportConst;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvCrossLinkQueryCondition;
import com.huawei.sdno.unitoposervice.model.CrossLinkExportTask;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 导出全部跨域链路任务
 *
 */
public class ExportAllLinkTask extends AbstractExportTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExportAllLinkTask.class);

    public ExportAllLinkTask(String taskId, CrossLinkExportTask crossLinkParam, List<String> userGroupIds) {
        super(taskId, crossLinkParam, userGroupIds);
    }

    @Override
    void writeToFile() throws ServiceException {
        PessimisticLock lock = new PessimisticLock();
        try {
            // The lock is released in finally, so a failure while writing does not leave it held.
            lock.lock("EXPORT_LINK_LOCK");
            TopoInvCrossLinkQueryCondition topoInvCrossLinkQueryCondition = new TopoInvCrossLinkQueryCondition();
            topoInvCrossLinkQueryCondition.setUserGroupIds(userGroupIds);
            int totalNum = crossDomainLinkDao.countCrossDomainLinks(false, topoInvCrossLinkQueryCondition);
            // Integer division counts only full blocks. For example, if totalNum is 2.5 ×
            // EXPORT_NUM, pageNum is 2, and the remaining half block is handled as the last page.
            final int pageNum = totalNum / ExportConst.EXPORT_NUM;
            if (pageNum == 0) {
                handleSingFile(topoInvCrossLinkQueryCondition);
            } else {
                handleMultiFiles(topoInvCrossLinkQueryCondition, totalNum, pageNum);
            }
        } finally {
            lock.unLock();
        }
    }

    @Override
    public void preProcess() throws ServiceException {
        PessimisticLock lock = new PessimisticLock();
        // This check runs before the task starts, so a second full export is refused while one
        // holds the lock.
        if (lock.isLocked("EXPORT_LINK_LOCK")) {
            throw new DefaultBusinessBaseException("export.task.is.running");
        }
        taskManagerDao.setTaskProgress(taskId, ExportConst.PROGRESS_0);
    }

    private void handleMultiFiles(TopoInvCrossLinkQueryCondition crossDomainLinkQueryCondition, int totalNum,
        int pageNum) throws ServiceException {
        List<String> toZipFilePath = Lists.newArrayList();
        // The remainder is the size of the final partial block; it is 0 when totalNum is an exact
        // multiple of EXPORT_NUM.
        final int lastPageSize = totalNum % ExportConst.EXPORT_NUM;
        for (int i = 0; i < pageNum; i++) {
            buildCrossDomainLinkDo(crossDomainLinkQueryCondition, i * ExportConst.EXPORT_NUM);
            fileName = ExportConst.EXPORT_ZIP_SRC + buildFileName(".xlsx");
            toZipFilePath.add(ExportConst.SUPER_EXPORT_FILE_LOCAL_DIR + fileName);
            // The shared condition was just updated with this block's start index, so the query
            // returns only this block's ids.
            writeToSingleFile(crossDomainLinkDao.queryCrossDomainLinkAutoIds(false, crossDomainLinkQueryCondition));
            // Progress is scaled by i rather than i + 1, so the first block reports PROGRESS_10;
            // integer arithmetic truncates the result.
            taskManagerDao.setTaskProgress(taskId,
                ExportConst.PROGRESS_10 + (ExportConst.PROGRESS_100 - ExportConst.PROGRESS_10) * i / pageNum);
        }
        if (lastPageSize > 0) {
            // The start index totalNum - lastPageSize equals pageNum × EXPORT_NUM, the first link
            // after the full blocks.
            buildCrossDomainLinkDo(crossDomainLinkQueryCondition, totalNum - lastPageSize);
            fileName = ExportConst.EXPORT_ZIP_SRC + buildFileName(".xlsx");
            toZipFilePath.add(ExportConst.SUPER_EXPORT_FILE_LOCAL_DIR + fileName);
            writeToSingleFile(crossDomainLinkDao.queryCrossDomainLinkAutoIds(false, crossDomainLinkQueryCondition));
        }
        // fileName is replaced by the zip's name, so run syncs and records the archive instead of
        // the last .xlsx.
        fileName = buildFileName(".zip");
        try {
            ZipUtils.zip(toZipFilePath, ExportConst.SUPER_EXPORT_FILE_LOCAL_DIR + fileName, true);
        } catch (IOException e) {
            LOGGER.error("zip file error, exception is {}", ExceptionStackLogger.getCallStack(e));
            throw new DefaultBusinessBaseException("export.task.error");
        }
    }

    private void handleSingFile(TopoInvCrossLinkQueryCondition crossDomainLinkQueryCondition) throws ServiceException {
        buildCrossDomainLinkDo(crossDomainLinkQueryCondition, 0);
        fileName = buildFileName(".xlsx");
        writeToSingleFile(crossDomainLinkDao.queryCrossDomainLinkAutoIds(false, crossDomainLinkQueryCondition));
    }

    /**
     * This mutates the condition object passed in, and the same object is reused for every block's
     * query.
     */
    private void buildCrossDomainLinkDo(TopoInvCrossLinkQueryCondition crossDomainLinkDo, int index) {
        crossDomainLinkDo.setStartIndex(index);
        crossDomainLinkDo.setPageSize(ExportConst.EXPORT_NUM);
    }
}
