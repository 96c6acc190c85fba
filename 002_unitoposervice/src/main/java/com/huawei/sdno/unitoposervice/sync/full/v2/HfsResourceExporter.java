/*
 * Runs a full resource export. It starts an export task on the resource service, polls the task
 * once a second until it completes, then reads each produced file as JSON lines, normalises every
 * record and passes the batch to the given IResourceExport. Polling fails with a ServiceException
 * on timeout or on a task error, while a failure in one file is only logged, so the remaining
 * files are still processed.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.proxy.rmservice.RSSExportProxy;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.export.TaskStatus;
import com.huawei.netmatrix.unicbb.proxy.rmservice.response.TaskInfo;
import com.huawei.sdno.unitoposervice.business.linkexport.ExportConst;
import com.huawei.sdno.unitoposervice.sync.full.inf.IResourceExport;
import com.huawei.sdno.unitoposervice.sync.full.util.JsonFileReaderUtil;
import com.huawei.sdno.unitoposervice.sync.full.v2.hfs.HFSExportFileUtil;
import com.huawei.sdno.unitoposervice.sync.full.v2.hfs.RSSResourceExportHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HfsResourceExporter {
    private static final Logger LOGGER = LoggerFactory.getLogger(HfsResourceExporter.class);

    /**
     * Poll interval; with WAITING_FILE_TIMEOUT_TIMES at 1800, the wait is bounded to roughly half
     * an hour of sleeping.
     */
    private static final long ONE_SECOND = 1000L;
    private static final int WAITING_FILE_TIMEOUT_TIMES = 30 * 60;
    private static final int NAME_MAX_LENGTH = 255;

    /**
     * export data from RSS to HFS.
     *
     * @param resourceExport
     * @throws ServiceException
     */
    public void executeExportTask(IResourceExport resourceExport) throws ServiceException {
        TaskInfo taskInfo = RSSResourceExportHelper.doExportFromRss(resourceExport, ExportConst.SUPER_FULL_EXPORT_FILE_DIR);
        // Blocks until the export task completes; a null or empty file list skips all the reading
        // below.
        List<String> hfsFiles = getHfsFile(taskInfo);
        // read file
        if (CollectionUtils.isNotEmpty(hfsFiles)) {
            // Called once with the whole list before any file is opened.
            HFSExportFileUtil.syncFromServer(hfsFiles);
            String resourceType = resourceExport.getResourceExportStrategy().getClassName();
            // Files are processed one after another, and each gets its own handleExportResult
            // call, so the export receives one batch per file.
            hfsFiles.stream().forEach(hfsFile -> {
                try {
                    LOGGER.warn("Start read and parser resource type[{}] with hfsfile[{}]", resourceType, hfsFile);
                    File file = HFSExportFileUtil.getHFSFileByPath(hfsFile);
                    List<Map<String, Object>> records = JsonFileReaderUtil.read(file);
                    handleExportResult(resourceExport, records);
                    LOGGER.warn("Finish read and parser resource type[{}] with hfsfile[{}]", resourceType, hfsFile);
                } catch (Exception e) {
                    // Catching every exception keeps one bad file from aborting the loop over the
                    // rest.
                    LOGGER.error("Read and parser resource type[{}] with hfsfile[{}] failed.", resourceType, hfsFile);
                    LOGGER.error("", e);
                }
            });
        }
    }

    /**
     * 处理导全量结果<br>.
     *
     * @param resourceExport
     * @param records
     * @throws ServiceException
     */
    private void handleExportResult(IResourceExport resourceExport, List<Map<String, Object>> records) throws ServiceException {
        LOGGER.info("Resource Export Size:{}.", records.size());

        // First pass: copies each record into a new map whose values are all strings made by
        // String.valueOf, so a null value becomes the text "null" and the number 5 becomes "5".
        List<Map<String, Object>> dataObject = new ArrayList<>(records.size());
        records.forEach(record -> {
            Map<String, Object> tmpMap = new HashMap<String, Object>();
            record.forEach((key, value) -> tmpMap.put(key, String.valueOf(value)));
            dataObject.add(tmpMap);
        });

        // Second pass, over the string-valued copies.
        dataObject.forEach(record -> {
            Map<String, Object> tmpMap = new HashMap<String, Object>();
            // Renamed keys are gathered in tmpMap and added after the loop, because putting into
            // record while iterating over it would throw ConcurrentModificationException. For
            // example, "port.name" -> "x" adds "port_name" -> "x", and the dotted key stays.
            record.forEach((key, value) -> {
                if (key.contains(".")) {
                    String newKey = key.replaceAll("\\.", "_");
                    tmpMap.put(newKey, value);
                }
            });
            record.putAll(tmpMap);

            // resId is lowercased with an English locale, so the result does not depend on the
            // server's default locale.
            if (record.containsKey("resId")) {
                record.put("resId", record.get("resId").toString().toLowerCase(Locale.ENGLISH));
            }

            // The cast holds because the first pass made every value a String. A 300-character
            // name is cut to its first 255 characters.
            String name = (String) record.get("name");
            if (name != null && name.length() > NAME_MAX_LENGTH) {
                record.put("name", name.substring(0, NAME_MAX_LENGTH));
            }
        });

        resourceExport.handleExportResult(dataObject);
    }

    /**
     * wait for the RSS export task to complete
     * return HFS file path list.
     *
     * @param taskInfo
     * @return
     * @throws ServiceException
     */
    private List<String> getHfsFile(TaskInfo taskInfo) throws ServiceException {
        String taskId = taskInfo.getTaskId();
        LOGGER.warn("taskId is {}", taskId);

        //query task status
        TaskStatus taskStatus = RSSExportProxy.queryTaskStatus(taskId);

        // times counts completed sleeps, and the timeout fires once it passes 1800, which is on
        // the check after the 1801st sleep.
        int times = 0;
        while (!taskStatus.isTaskCompleted()) {
            // The timeout is checked before the task error, and both are checked only while the
            // task is not completed; a completed status leaves the loop without either check.
            if (times > WAITING_FILE_TIMEOUT_TIMES) {
                LOGGER.error("RSS export data timeout.");
                throw new ServiceException("RSS export data timeout", 500);
            }
            if (taskStatus.isTaskError()) {
                LOGGER.error("taskStatus: {}.", taskStatus.toString());
                throw new ServiceException("RSS export data failed:" + taskStatus.getRetCode(), 500);
            }
            try {
                Thread.sleep(ONE_SECOND);
            } catch (InterruptedException e) {
                // An interrupted sleep is logged, and the loop goes on polling.
                LOGGER.error("Warning, run export catch an exception.", e);
            }
            times++;
            //query task status
            taskStatus = RSSExportProxy.queryTaskStatus(taskId);
            LOGGER.info("taskStatus: {}.", taskStatus.toString());
        }
        LOGGER.warn("taskStatus: {}.", taskStatus.toString());
        // executeExportTask iterates over the file list of the completed status.
        return taskStatus.getFileNameList();
    }
}
