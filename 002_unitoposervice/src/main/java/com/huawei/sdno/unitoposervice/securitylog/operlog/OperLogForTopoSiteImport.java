/*
 * Supplies the message keys for operation log entries about importing site information.
 * OperLogBase does the writing. Callers share the single eagerly created, stateless instance
 * returned by getInstance.
 */
package com.huawei.sdno.unitoposervice.securitylog.operlog;

/**
 * 导入站点信息 操作日志
 *
 */
public final class OperLogForTopoSiteImport extends OperLogBase {

    private static final OperLogForTopoSiteImport INSTANCE = new OperLogForTopoSiteImport();

    @Override
    public String getOperSuccess() {
        return "unitopo.import.site.result.success";
    }

    @Override
    public String getOperFailed() {
        return "unitopo.import.siteresult.failed";
    }

    @Override
    public String getOperName() {
        return "unitopo.import.site";
    }

    /**
     * 获取 OperLogForTopoSiteImport
     *
     * @return OperLogForTopoSiteImport 实例
     */
    public static OperLogForTopoSiteImport getInstance() {
        return INSTANCE;
    }
}
