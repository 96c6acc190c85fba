/*
 * Supplies the message keys for operation log entries about exporting P2P calculation results.
 * OperLogBase does the writing. Callers share the single eagerly created, stateless instance from
 * getInstance.
 */
package com.huawei.sdno.unitoposervice.securitylog.operlog;

/**
 * P2P计算结果导出操作日志
 *
 */
public final class OperLogForP2pResultExport extends OperLogBase {

    private static final OperLogForP2pResultExport INSTANCE = new OperLogForP2pResultExport();

    @Override
    public String getOperSuccess() {
        return "unitopo.export.p2p.result.success";
    }

    @Override
    public String getOperFailed() {
        return "unitopo.export.p2p.result.failed";
    }

    @Override
    public String getOperName() {
        return "unitopo.export.p2p.result";
    }

    /**
     * 获取 OperLogForP2pResultExport 实例
     *
     * @return OperLogForP2pResultExport 实例
     */
    public static OperLogForP2pResultExport getInstance() {
        return INSTANCE;
    }
}
