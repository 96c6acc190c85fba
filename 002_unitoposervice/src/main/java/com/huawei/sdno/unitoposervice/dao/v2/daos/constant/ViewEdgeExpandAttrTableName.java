/*
 * Holds the expand attribute tables, which exist only for the network super view. Each accessor
 * therefore returns a one-element list, in the same list shape as the other view table enums.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.constant;

import java.util.Arrays;
import java.util.List;

/**
 * TBL_UNITOPO_VIEW_X_EDGE_EXPAND_ATTRIBUTE表名枚举类，创建临时表时使用
 *
 */
public enum ViewEdgeExpandAttrTableName {
    /**
     * TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE_EXPAND_ATTRIBUTE工作表
     */
    TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE_EXPAND_ATTRIBUTE,
    /**
     * TBL_UNITOPO_VIEW_TEMP_NETWORK_SUPER_EDGE_EXPAND_ATTRIBUTE临时表
     */

    TBL_UNITOPO_VIEW_TEMP_NETWORK_SUPER_EDGE_EXPAND_ATTRIBUTE;

    /**
     * 获取临时表名称
     * @return 临时表名称
     */
    public static List<ViewEdgeExpandAttrTableName> getTempTableName() {
        // Returns a single-element, fixed-size list holding only the TEMP constant.
        return Arrays.asList(
                TBL_UNITOPO_VIEW_TEMP_NETWORK_SUPER_EDGE_EXPAND_ATTRIBUTE
        );
    }

    /**
     * 获取工作表名称
     * @return 工作表名称
     */
    public static List<ViewEdgeExpandAttrTableName> getWorkTableName() {
        // Returns a single-element, fixed-size list holding only the work constant.
        return Arrays.asList(
                TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE_EXPAND_ATTRIBUTE
        );
    }
}
