/*
 * Lists the edge-link relation tables for four views: domain, NCD, network and network super. Each
 * view has a work table and a TEMP table. The two static methods return the four TEMP constants
 * and the four work constants in the same view order, so entry i of one list pairs with entry i of
 * the other.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.constant;

import java.util.Arrays;
import java.util.List;

/**
 * TBL_UNITOPO_VIEW_X_EDGE_LINK_RELATION表名枚举类，创建临时表时使用
 *
 */
public enum ViewEdgeAndLinkRelationTableName {
    /**
     * TBL_UNITOPO_VIEW_DOMAIN_EDGE_LINK_RELATION工作表
     */
    TBL_UNITOPO_VIEW_DOMAIN_EDGE_LINK_RELATION,
    /**
     * TBL_UNITOPO_VIEW_NCD_EDGE_LINK_RELATION工作表
     */
    TBL_UNITOPO_VIEW_NCD_EDGE_LINK_RELATION,
    /**
     * TBL_UNITOPO_VIEW_NETWORK_EDGE_LINK_RELATION工作表
     */
    TBL_UNITOPO_VIEW_NETWORK_EDGE_LINK_RELATION,
    /**
     * TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE_LINK_RELATION工作表
     */
    TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE_LINK_RELATION,
    /**
     * TBL_UNITOPO_VIEW_TEMP_DOMAIN_EDGE_LINK_RELATION临时表
     */
    TBL_UNITOPO_VIEW_TEMP_DOMAIN_EDGE_LINK_RELATION,
    /**
     * TBL_UNITOPO_VIEW_TEMP_NCD_EDGE_LINK_RELATION临时表
     */
    TBL_UNITOPO_VIEW_TEMP_NCD_EDGE_LINK_RELATION,
    /**
     * TBL_UNITOPO_VIEW_TEMP_NETWORK_EDGE_LINK_RELATION临时表
     */
    TBL_UNITOPO_VIEW_TEMP_NETWORK_EDGE_LINK_RELATION,
    /**
     * TBL_UNITOPO_VIEW_TEMP_NETWORK_SUPER_EDGE_LINK_RELATION临时表
     */
    TBL_UNITOPO_VIEW_TEMP_NETWORK_SUPER_EDGE_LINK_RELATION;

    /**
     * 获取临时表名称列表
     * @return 临时表名称列表
     */
    public static List<ViewEdgeAndLinkRelationTableName> getTempTableName() {
        // Arrays.asList returns a fixed-size list, so add or remove throws
        // UnsupportedOperationException. A new list is built on each call.
        return Arrays.asList(
                TBL_UNITOPO_VIEW_TEMP_DOMAIN_EDGE_LINK_RELATION,
                TBL_UNITOPO_VIEW_TEMP_NCD_EDGE_LINK_RELATION,
                TBL_UNITOPO_VIEW_TEMP_NETWORK_EDGE_LINK_RELATION,
                TBL_UNITOPO_VIEW_TEMP_NETWORK_SUPER_EDGE_LINK_RELATION
        );
    }

    /**
     * 获取工作表名称列表
     * @return 工作表名称列表
     */
    public static List<ViewEdgeAndLinkRelationTableName> getWorkTableName() {
        // Keeps the order domain, NCD, network, network super, matching getTempTableName so
        // entries can be paired by position.
        return Arrays.asList(
                TBL_UNITOPO_VIEW_DOMAIN_EDGE_LINK_RELATION,
                TBL_UNITOPO_VIEW_NCD_EDGE_LINK_RELATION,
                TBL_UNITOPO_VIEW_NETWORK_EDGE_LINK_RELATION,
                TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE_LINK_RELATION
        );
    }

}
