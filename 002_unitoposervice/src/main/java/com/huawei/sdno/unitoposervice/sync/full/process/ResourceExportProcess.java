/*
 * Tracks each export task's status as an integer in a key-value cache, keyed by
 * "RESOURCE_EXPORT_RESULT_" plus the task id. initExportProcess marks a task as exporting (2) and
 * sets the key's expiry to 86400. updateExportProcess overwrites the value with a result code, and
 * getExportProcess reads it back. The cache client is created on first use of any of these.
 */
package com.huawei.sdno.unitoposervice.sync.full.process;

import com.huawei.bsp.redis.oper.SimpleOper;

import org.springframework.stereotype.Component;

/**
 * 资源导出进程
 * 
 *
 */
@Component
public class ResourceExportProcess {
    /** 导出成功 */
    static final int EXPORT_SUCCEED = 0;

    /** 导出失败 */
    static final int EXPORT_FAILED = 1;

    /** 重复导出 */
    static final int EXPORT_DUPLICATE = 3;

    /** 导出资源结果 */
    private static final String RESOURCE_EXPORT_RESULT_KEY_PREFIX = "RESOURCE_EXPORT_RESULT_";

    /** cache 超时时间 */
    private static final int KEY_CACHE_EXPIRE = 86400;

    /** 正在导出 */
    private static final int EXPORTING = 2;

    /**
     * Created lazily by initSimpleOper instead of being injected.
     */
    private SimpleOper<Integer> resourceExportProcessOper;

    /**
     * 初始化导出过程
     * 
     * @param taskId taskId
     */
    void initExportProcess(String taskId) {
        initSimpleOper();
        String key = getExportProcessKey(taskId);
        // The value and the expiry are written by two separate calls, and the expiry is set only
        // here, not in updateExportProcess.
        resourceExportProcessOper.set(key, EXPORTING);
        resourceExportProcessOper.expire(key, KEY_CACHE_EXPIRE);
    }

    /**
     * 更新流程
     * 
     * @param taskId taskId
     * @param process process
     */
    void updateExportProcess(String taskId, int process) {
        initSimpleOper();
        resourceExportProcessOper.set(getExportProcessKey(taskId), process);
    }

    /**
     * 获取导出流程
     * 
     * @param taskId taskId
     * @return int
     */
    public int getExportProcess(String taskId) {
        initSimpleOper();
        // A missing or expired key is reported as a failed export.
        Integer process = (Integer) resourceExportProcessOper.get(getExportProcessKey(taskId), Integer.class);
        return null == process ? EXPORT_FAILED : process;
    }

    private String getExportProcessKey(String taskId) {
        return RESOURCE_EXPORT_RESULT_KEY_PREFIX + taskId;
    }

    /**
     * Every status method calls this first, so the client exists whichever method runs first.
     */
    private void initSimpleOper() {
        if (null == resourceExportProcessOper) {
            resourceExportProcessOper = new SimpleOper<Integer>("unitoposervice", "unitopordb");
        }
    }
}
