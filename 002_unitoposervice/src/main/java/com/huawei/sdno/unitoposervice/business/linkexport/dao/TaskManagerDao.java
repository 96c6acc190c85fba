/*
 * Stores export state for each task in the cache named by REDIS_NAME. Progress and failure are
 * kept under the task id plus a suffix, and the result file name under the bare task id. Each
 * setter writes the value, then sets an AGING_TIME expiry of 1800 seconds, so the state disappears
 * half an hour after its last write. Each getter checks that the key exists first and returns a
 * default when it is absent.
 */
package com.huawei.sdno.unitoposervice.business.linkexport.dao;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.redis.oper.SimpleOper;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.cache.resultcachehelper.ResultSimpleCache;
import com.huawei.sdno.unitoposervice.business.linkexport.ExportConst;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * 管理导出任务的各个状态，如任务进度
 */
@Component
public class TaskManagerDao {
    /**
     * String-typed handle scoped by the application name, used only for the file name.
     */
    private final SimpleOper<String> redisOperStr =
            new SimpleOper<String>(DefaultEnvUtil.getAppName(), ExportConst.REDIS_NAME);

    /**
     * Object-typed handle for progress and exception values, which must be cast on read.
     */
    private final SimpleOper<Object> redisOper = ResultSimpleCache.getInstance(ExportConst.REDIS_NAME).get();

    /**
     * 获取任务进度
     *
     * @param taskId 任务ID
     * @return 任务进度
     */
    public Integer getTaskProgress(String taskId) {
        String progressKey = taskId + ExportConst.EXPORT_LINK_PROGRESS;
        if (redisOper.exists(progressKey)) {
            // The cast relies on the value having been stored by setTaskProgress as an int.
            return (Integer) redisOper.get(progressKey, Object.class);
        }
        // Absent or expired progress reads as 0.
        return ExportConst.PROGRESS_0;
    }

    /**
     * 设置任务进度
     *
     * @param taskId 任务Id
     * @param progress 任务进度
     */
    public void setTaskProgress(String taskId, int progress) {
        // Writing and then expiring are separate calls, so each write restarts the 1800-second
        // lifetime.
        redisOper.set(taskId + ExportConst.EXPORT_LINK_PROGRESS, progress);
        redisOper.expire(taskId + ExportConst.EXPORT_LINK_PROGRESS, ExportConst.AGING_TIME);
    }

    /**
     * 获取任务文件名称
     *
     * @param taskId 任务Id
     * @return 任务文件名称
     */
    public String getTaskFileName(String taskId) {
        // Keyed by the bare task id, unlike progress and exception, which carry a suffix.
        if (redisOperStr.exists(taskId)) {
            return redisOperStr.get(taskId, String.class);
        }
        return StringUtils.EMPTY;
    }

    /**
     * 设置任务文件名称
     * @param taskId 任务Id
     * @param fileName 文件名称
     */
    public void setTaskFileName(String taskId, String fileName) {
        redisOperStr.set(taskId, fileName);
        redisOperStr.expire(taskId, ExportConst.AGING_TIME);
    }

    /**
     * 获取任务异常信息
     *
     * @param taskId 任务Id
     * @return 任务异常信息
     */
    public ServiceException getTaskException(String taskId) {
        String exceptionKey = taskId + ExportConst.EXPORT_LINK_EXCEPTION;
        if (redisOper.exists(exceptionKey)) {
            // The exception object is stored whole, so the progress query can rethrow it
            // unchanged.
            return (ServiceException) redisOper.get(exceptionKey, Object.class);
        }
        return null;
    }

    /**
     * 设置任务异常信息
     *
     * @param taskId 任务Id
     * @param exceptionE 任务异常信息
     */
    public void setTaskException(String taskId, ServiceException exceptionE) {
        redisOper.set(taskId + ExportConst.EXPORT_LINK_EXCEPTION, exceptionE);
        redisOper.expire(taskId + ExportConst.EXPORT_LINK_EXCEPTION, ExportConst.AGING_TIME);
    }
}
