/*
 * Picks one of three deployment modes from two environment switches. Both switches are read once,
 * when the enum class is first loaded.
 */
package com.huawei.sdno.unitoposervice.constant;

import com.huawei.bsp.deploy.util.SystemUtil;

public enum DeployStaus {
    // 部署方式
    IP_DEPLOY,
    INTEGRATED_DEPLOY,
    SUPER_DEPLOY;

    /**
     * Only the exact lowercase text "true" sets a flag, because equals is case-sensitive; a null
     * or unset value yields false.
     */
    private static final boolean IS_IP_DEPLOY_TOPO =
            Boolean.TRUE.toString().equals(SystemUtil.getenv("enablePrepareTopo"));
    private static final boolean IS_INTEGRATED_DEPLOY_TOPO =
            Boolean.TRUE.toString().equals(SystemUtil.getenv("enableIntegratedDeployment"));

    /**
     * <br>获取环境变量中配置的部署方式
     */
    public static DeployStaus getDelpoyStatus() {
        // Integrated is checked first, so it wins when both flags are set.
        if (IS_INTEGRATED_DEPLOY_TOPO) {
            return INTEGRATED_DEPLOY;
        } else if (IS_IP_DEPLOY_TOPO) {
            return IP_DEPLOY;
        } else {
            return SUPER_DEPLOY;
        }
    }
}
