/*
 * Lists the node tables for the domain, NCD and network views, each as a work table and a TEMP
 * table, plus a network super work table. The two accessors return three constants each, in the
 * same view order, for pairing by position.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.constant;

import java.util.Arrays;
import java.util.List;

/**
 * TBL_UNITOPO_VIEW_X_NODE表名枚举类，创建临时表时使用
 *
 */
public enum ViewNodeTableName {
    /**
     * TBL_UNITOPO_VIEW_DOMAIN_NODE工作表
     */
    TBL_UNITOPO_VIEW_DOMAIN_NODE,
    /**
     * TBL_UNITOPO_VIEW_NCD_NODE工作表
     */
    TBL_UNITOPO_VIEW_NCD_NODE,
    /**
     * TBL_UNITOPO_VIEW_NETWORK_NODE工作表
     */
    TBL_UNITOPO_VIEW_NETWORK_NODE,
    /**
     * TBL_UNITOPO_VIEW_NETWORK_SUPER_NODE工作表
     */
    TBL_UNITOPO_VIEW_NETWORK_SUPER_NODE,
    /**
     * TBL_UNITOPO_VIEW_TEMP_DOMAIN_NODE临时表
     */
    TBL_UNITOPO_VIEW_TEMP_DOMAIN_NODE,
    /**
     * TBL_UNITOPO_VIEW_TEMP_NCD_NODE临时表
     */
    TBL_UNITOPO_VIEW_TEMP_NCD_NODE,
    /**
     * TBL_UNITOPO_VIEW_TEMP_NETWORK_NODE临时表
     */
    TBL_UNITOPO_VIEW_TEMP_NETWORK_NODE;

    /**
     * 获取临时表名称
     * @return 临时表名称
     */
    public static List<ViewNodeTableName> getTempTableName() {
        // Returns three TEMP constants, domain, NCD and network, since no network super TEMP
        // constant exists.
        return Arrays.asList(
                TBL_UNITOPO_VIEW_TEMP_DOMAIN_NODE,TBL_UNITOPO_VIEW_TEMP_NCD_NODE,TBL_UNITOPO_VIEW_TEMP_NETWORK_NODE
        );
    }

    /**
     * 获取工作表名称
     * @return 工作表名称
     */
    public static List<ViewNodeTableName> getWorkTableName() {
        // Leaves out TBL_UNITOPO_VIEW_NETWORK_SUPER_NODE so the list pairs one to one with
        // getTempTableName.
        return Arrays.asList(
                TBL_UNITOPO_VIEW_DOMAIN_NODE,TBL_UNITOPO_VIEW_NCD_NODE,TBL_UNITOPO_VIEW_NETWORK_NODE
        );
    }
}
