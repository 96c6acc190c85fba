/*
 * Lists the edge tables for the domain, NCD, network and network super views, each as a work table
 * and a TEMP table. The two accessors return four constants each, in the same view order, so
 * position i pairs a TEMP table with its work table.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.constant;

import java.util.Arrays;
import java.util.List;

/**
 * TBL_UNITOPO_VIEW_X_EDGE表名枚举类，创建临时表时使用
 *
 */
public enum ViewEdgeTableName {
    /**
     * TBL_UNITOPO_VIEW_DOMAIN_EDGE工作表
     */
    TBL_UNITOPO_VIEW_DOMAIN_EDGE,
    /**
     * TBL_UNITOPO_VIEW_NCD_EDGE工作表
     */
    TBL_UNITOPO_VIEW_NCD_EDGE,
    /**
     * TBL_UNITOPO_VIEW_NETWORK_EDGE工作表
     */
    TBL_UNITOPO_VIEW_NETWORK_EDGE,
    /**
     * TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE工作表
     */
    TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE,
    /**
     * TBL_UNITOPO_VIEW_TEMP_DOMAIN_EDGE临时表
     */
    TBL_UNITOPO_VIEW_TEMP_DOMAIN_EDGE,
    /**
     * TBL_UNITOPO_VIEW_TEMP_NCD_EDGE临时表
     */
    TBL_UNITOPO_VIEW_TEMP_NCD_EDGE,
    /**
     * TBL_UNITOPO_VIEW_TEMP_NETWORK_EDGE临时表
     */
    TBL_UNITOPO_VIEW_TEMP_NETWORK_EDGE,
    /**
     * TBL_UNITOPO_VIEW_TEMP_NETWORK_SUPER_EDGE临时表
     */
    TBL_UNITOPO_VIEW_TEMP_NETWORK_SUPER_EDGE;

    /**
     * 获取临时表名称列表
     * @return 临时表名称列表
     */
    public static List<ViewEdgeTableName> getTempTableName() {
        // Returns the four TEMP constants in the order domain, NCD, network, network super, as a
        // fixed-size list.
        return Arrays.asList(
                TBL_UNITOPO_VIEW_TEMP_DOMAIN_EDGE,
                TBL_UNITOPO_VIEW_TEMP_NCD_EDGE,
                TBL_UNITOPO_VIEW_TEMP_NETWORK_EDGE,
                TBL_UNITOPO_VIEW_TEMP_NETWORK_SUPER_EDGE
        );
    }

    /**
     * 获取工作表名称列表
     * @return 工作表名称列表
     */
    public static List<ViewEdgeTableName> getWorkTableName() {
        // Returns the work constants in the same order as getTempTableName.
        return Arrays.asList(
                TBL_UNITOPO_VIEW_DOMAIN_EDGE,
                TBL_UNITOPO_VIEW_NCD_EDGE,
                TBL_UNITOPO_VIEW_NETWORK_EDGE,
                TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE
        );
    }
}
