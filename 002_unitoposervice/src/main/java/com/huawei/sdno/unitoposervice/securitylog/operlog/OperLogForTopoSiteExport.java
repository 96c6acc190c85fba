/*
 * Supplies the message keys for operation log entries about exporting site information.
 * OperLogBase does the writing. Callers share the single eagerly created, stateless instance
 * returned by getInstance.
 */
package com.huawei.sdno.unitoposervice.securitylog.operlog;

/**
 * 导出站点信息 操作日志
 *
 */
public final class OperLogForTopoSiteExport extends OperLogBase {

    private static final OperLogForTopoSiteExport INSTANCE = new OperLogForTopoSiteExport();

    @Override
    public String getOperSuccess() {
        return "unitopo.export.site.result.success";
    }

    @Override
    public String getOperFailed() {
        return "unitopo.export.site.result.failed";
    }

    @Override
    public String getOperName() {
        return "unitopo.export.site";
    }

    /**
     * 获取 OperLogForTopoSiteExport 实例
     *
     * @return OperLogForTopoSiteExport 实例
     */
    public static OperLogForTopoSiteExport getInstance() {
        return INSTANCE;
    }
}
