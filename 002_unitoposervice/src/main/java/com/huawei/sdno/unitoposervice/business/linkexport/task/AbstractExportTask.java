/*
 * Runs one cross-domain link export as a Runnable. run first builds the column headers and i18n
 * keys by reflecting over the two export models. It then calls the subclass's writeToFile, which
 * must set fileName, syncs that file to HFS and records it on the task. writeToSingleFile splits
 * link ids into chunks and loads them in parallel on the "exportExecutor" pool. It numbers the
 * merged rows and hands them to ExcelWriter as string maps. Progress, errors and the file name are
 * stored through TaskManagerDao, and clean-up is scheduled whatever the outcome.
 */
package com.huawei.sdno.unitoposervice.business.linkexport.task;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.nce.hfs.api.HFSUtil;
import com.huawei.netmatrix.unicbb.exception.customexception.DefaultBusinessBaseException;
import com.huawei.netmatrix.unicbb.proxy.hfs.util.HFSFileUtil;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.log.ExceptionStackLogger;
import com.huawei.netmatrix.unicbb.util.spring.SpringContextHelper;
import com.huawei.sdno.unitoposervice.business.linkexport.ExportConst;
import com.huawei.sdno.unitoposervice.business.linkexport.dao.TaskManagerDao;
import com.huawei.sdno.unitoposervice.business.linkexport.model.CrossLinkExportModel;
import com.huawei.sdno.unitoposervice.business.linkexport.model.ExportAnnotation;
import com.huawei.sdno.unitoposervice.business.linkexport.model.ODUKExportModel;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvCrossLinkDao;
import com.huawei.sdno.unitoposervice.model.CrossLinkExportTask;
import com.huawei.sdno.unitoposervice.util.ExcelWriter;

import java.io.File;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * 导出任务基类
 *
 */
public abstract class AbstractExportTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractExportTask.class);

    /**
     * Both DAOs are looked up when the task is constructed, so the Spring context must already be
     * running at that point.
     */
    protected final UniTopoInvCrossLinkDao crossDomainLinkDao = SpringContextHelper
        .getBean(UniTopoInvCrossLinkDao.class);

    protected final TaskManagerDao taskManagerDao = SpringContextHelper.getBean(TaskManagerDao.class);

    protected String taskId;

    protected String fileName;

    protected CrossLinkExportTask crossLinkParam;

    // 权限过滤
    protected List<String> userGroupIds;

    /**
     * One single-thread scheduler per task instance; it is used only for the delayed HFS clean-up
     * in run.
     */
    private final ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();

    private final Map<String, List<String>> headers = new HashMap<>();

    private final Map<String, String> i18Map = new HashMap<>();

    private final List<String> singleHeaders = Lists.newArrayList();

    private final List<String> multiHeaders = Lists.newArrayList();

    /**
     * Set by phaseExportAnnotation to the name of the field marked multi-value; if several were
     * marked, the last one seen would win.
     */
    private String multiKey;

    public AbstractExportTask(String taskId, CrossLinkExportTask crossLinkParam, List<String> userGroupIds) {
        this.taskId = taskId;
        this.crossLinkParam = crossLinkParam;
        this.userGroupIds = userGroupIds;
    }

    @Override
    public void run() {
        // The header lists are instance fields that are only appended to, so they are filled on
        // each run.
        phaseExportAnnotation(CrossLinkExportModel.class, singleHeaders, i18Map);
        phaseExportAnnotation(ODUKExportModel.class, multiHeaders, i18Map);
        headers.put("singleHeaders", singleHeaders);
        headers.put("multiHeaders", multiHeaders);
        try {
            taskManagerDao.setTaskProgress(taskId, ExportConst.PROGRESS_10);
            // writeToFile must leave fileName pointing at the final file; the sync, the stored
            // name and the clean-up all use it.
            writeToFile();
            LOGGER.warn("Export link -- begin to sync to hfs");
            HFSUtil.syncToServer(ExportConst.SUPER_EXPORT_FILE_DIR + fileName, false);
            taskManagerDao.setTaskFileName(taskId, fileName);
        } catch (Exception ex) {
            LOGGER.error("Export link -- export exception, exception is {}", ExceptionStackLogger.getCallStack(ex));
            taskManagerDao.setTaskException(taskId, new DefaultBusinessBaseException(
                "export.task.error"));
        } finally {
            LOGGER.warn("Export link -- begin to clean file");
            File file = new File(ExportConst.SUPER_EXPORT_FILE_LOCAL_DIR + fileName);
            // deleteOnExit removes the local copy only when the JVM exits, not now.
            file.deleteOnExit();
            // The HFS copy is kept for ExportConst.FIVE_MINUTES_DELAY minutes before it is
            // cleared, which leaves time for the download.
            service.schedule(() -> HFSFileUtil.clear(ExportConst.SUPER_EXPORT_FILE_DIR + fileName), ExportConst.FIVE_MINUTES_DELAY,
                    TimeUnit.MINUTES);
            // The pending clean-up still runs after shutdown; the thread ends once it is done.
            service.shutdown();
            // Progress is set to PROGRESS_100 even after a failure; the stored exception is what
            // tells the two outcomes apart.
            taskManagerDao.setTaskProgress(taskId, ExportConst.PROGRESS_100);
        }
    }

    /**
     * 预处理
     *
     * @throws ServiceException 异常
     */
    public void preProcess() throws ServiceException {
        taskManagerDao.setTaskProgress(taskId, ExportConst.PROGRESS_0);
    }

    abstract void writeToFile() throws ServiceException;

    protected void writeToSingleFile(List<Long> linkAutoIds) throws ServiceException {
        LOGGER.warn("Export link --write to file {}", fileName);
        // With no ids, an Excel file with headers only is still written, so there is always a file
        // to sync.
        if (CollectionUtils.isEmpty(linkAutoIds)) {
            ExcelWriter.builder()
                .fileName(fileName)
                .singleHeaders(headers.get("singleHeaders"))
                .multiHeaders(headers.get("multiHeaders"))
                .i18Map(i18Map)
                .build()
                .writeToEmptyExcel();
            return;
        }
        try {
            // Each chunk of at most ExportConst.LINK_NUM_PER ids becomes one ExportLinkSubTask.
            List<List<Long>> splitIds = ListUtil.splitList(linkAutoIds, ExportConst.LINK_NUM_PER);
            List<ExportLinkSubTask> subTasks = Lists.newArrayList();
            splitIds.forEach(data -> subTasks.add(new ExportLinkSubTask(data)));
            // invokeAll blocks until every sub-task finishes. Its futures come back in submission
            // order, so rows keep the order of the id chunks.
            List<Future<List<CrossLinkExportModel>>> result = SpringContextHelper
                .<ThreadPoolTaskExecutor>getBean("exportExecutor")
                .getThreadPoolExecutor()
                .invokeAll(subTasks);
            List<CrossLinkExportModel> exportModelList = Lists.newArrayList();
            for (Future<List<CrossLinkExportModel>> listFuture : result) {
                // get rethrows a sub-task failure as ExecutionException, which is converted below
                // into the business exception.
                exportModelList.addAll(listFuture.get());
            }
            for (int i = 0; i < exportModelList.size(); i++) {
                exportModelList.get(i).setNumber(String.valueOf(i + 1));
            }
            ExcelWriter.builder()
                .fileName(fileName)
                .singleHeaders(headers.get("singleHeaders"))
                .multiHeaders(headers.get("multiHeaders"))
                .i18Map(i18Map)
                .datas(JsonUtil
                    .fromJson(JsonUtil.toJson(exportModelList), new TypeReference<List<Map<String, String>>>() {
                    }))
                .multiKey(multiKey)
                .build()
                .writeToExcel();
        } catch (ExecutionException | InterruptedException e) {
            LOGGER.error("write to excel error, exception is {}", ExceptionStackLogger.getCallStack(e));
            throw new DefaultBusinessBaseException("export.task.error");
        }
    }

    // 反射获取导出属性属性以及中英文对照
    protected void phaseExportAnnotation(Class<?> dataClass,
        List<String> header,
        Map<String, String> i18nMap) {
        // getDeclaredFields returns only the class's own fields, not inherited ones.
        Field[] fields = dataClass.getDeclaredFields();
        for (Field field : fields) {
            AccessController.doPrivileged((PrivilegedAction<Object>) () -> {
                field.setAccessible(true);
                return null;
            });
            if (field.isAnnotationPresent(ExportAnnotation.class)) {
                if (field.getAnnotation(ExportAnnotation.class).isMultiValue()) {
                    multiKey = field.getName();
                } else {
                    i18nMap.put(field.getName(), field.getAnnotation(ExportAnnotation.class).i18n());
                    header.add(field.getName());
                }
            }
        }
    }

    /**
     * Produces "CrossDomainLink_" plus a yyyyMMddHHmmss timestamp plus the given suffix, such as
     * ".xlsx" or ".zip".
     */
    protected String buildFileName(String type) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        String timeStr = df.format(new Date());
        return "CrossDomainLink_" + timeStr + type;
    }
}
