/*
 * Holds shared names, paths and limits for the cross-domain link export. SUPER_EXPORT_FILE_DIR is
 * relative to HFS and ends in a separator, so a file name can be appended directly, as the
 * download in LinkExportBusiness does; SUPER_EXPORT_FILE_LOCAL_DIR puts the HFS root in front of
 * it and is resolved once, when the class loads. The progress and exception names are suffixes
 * that TaskManagerDao appends to a task id to form cache keys. AGING_TIME, 30 * 60 = 1800 seconds,
 * is the expiry it sets on them. EXPORT_TASK_EXECUTOR is the bean name under which the export
 * thread pool is looked up.
 */
package com.huawei.sdno.unitoposervice.business.linkexport;

import com.huawei.nce.hfs.api.HFSUtil;

import java.io.File;

/**
 * DESCRIPTION:导出常量池
 */
public final class ExportConst {
    /**
     * A private constructor on a final class keeps this a pure constant holder that nothing can
     * create or extend; every member is reached statically.
     */
    private ExportConst() {
    }

    /**
     * 定义动态线程池标识
     */
    public static final String EXPORT_TASK_EXECUTOR = "exportExecutor";

    /**
     * 任务执行中，请稍后再重试
     */
    public static final String EXPORT_TASK_IS_RUNNING = "export.task.is.running";

    /**
     * 导出跨域链路异常
     */
    public static final String EXPORT_TASK_ERROR = "export.task.error";

    /**
     * 导出文件不存在
     */
    public static final String EXPORT_FILE_NOT_EXIST = "export.file.not.exist";

    /**
     * 导出文件存放地址
     */
    public static final String SUPER_EXPORT_FILE_DIR =
            "super" + File.separator + "unitopo" + File.separator + "linkexport" + File.separator;

    /**
     * 导出文件本地临时目录
     */
    public static final String SUPER_EXPORT_FILE_LOCAL_DIR =
            HFSUtil.getHFSRoot() + File.separator + SUPER_EXPORT_FILE_DIR;

    /**
     * 导出文件加载资源文件前缀
     */
    public static final String EXPORT_ZIP_SRC = "src" + File.separator;

    /**
     * 全量导出文件存放路径
     */
    public static final String SUPER_FULL_EXPORT_FILE_DIR =
            "super" + File.separator + "unitoposervice" + File.separator + "brs";

    /**
     * 导出跨域链路对象锁
     */
    public static final String EXPORT_LINK_LOCK = "EXPORT_LINK_LOCK";

    /**
     * 导出跨域链路进度
     */
    public static final String EXPORT_LINK_PROGRESS = "EXPORT_LINK_PROGRESS";

    /**
     * 导出跨域链路异常信息
     */
    public static final String EXPORT_LINK_EXCEPTION = "EXPORT_LINK_EXCEPTION";

    /**
     * 导出跨域链路个数
     */
    public static final int EXPORT_NUM = 20000;

    /**
     * 每次循环最大链路数
     */
    public static final int LINK_NUM_PER = 1000;

    /**
     * 进度100
     */
    public static final int PROGRESS_100 = 100;

    /**
     * 进度10
     */
    public static final int PROGRESS_10 = 10;

    /**
     * 进度0
     */
    public static final int PROGRESS_0 = 0;

    /**
     * 5分钟
     */
    public static final int FIVE_MINUTES_DELAY = 5;

    /**
     * 进度超时时间 单位是秒
     */
    public static final int AGING_TIME = 30 * 60;

    /**
     * sheet只有一个
     */
    public static final String SINGLE_HEADERS = "singleHeaders";

    /**
     * sheet超过一个
     */
    public static final String MULTI_HEADERS = "multiHeaders";

    /**
     * 导出跨域链路时,Redis名称
     */
    public static final String REDIS_NAME = "unitopordb";

    /**
     * 时间格式
     */
    public static final String SIMPLE_DATE_FORMAT = "yyyyMMddHHmmss";

    /**
     * 导出文件名前缀
     */
    public static final String EXPORT_PREFIX = "CrossDomainLink_";

    /**
     * Excel后缀
     */
    public static final String EXPORT_SUFFIX_EXCEL = ".xlsx";

    /**
     * Zip后缀
     */
    public static final String EXPORT_SUFFIX_ZIP = ".zip";
}
