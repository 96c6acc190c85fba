/*
 * Names the node base attribute work table and its temp counterpart, and picks one by a flag.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.constant;

/**
 * TBL_UNITOPO_NODE_BASE_ATTRIBUTE表名枚举类
 *
 */
public enum DataNodeBaseAttributeTableName {
    /**
     * TBL_UNITOPO_NODE_BASE_ATTRIBUTE工作表
     */
    TBL_UNITOPO_NODE_BASE_ATTRIBUTE,
    /**
     * TBL_UNITOPO_NODE_BASE_ATTRIBUTE_TEMP临时表
     */
    TBL_UNITOPO_NODE_BASE_ATTRIBUTE_TEMP;

    /**
     * 获取TBL_UNITOPO_NODE_BASE_ATTRIBUTE或TBL_UNITOPO_NODE_BASE_ATTRIBUTE_TEMP表名称
     * @param useTempTable 是否使用临时表
     * @return 返回表名称
     */
    public static String getTableName(boolean useTempTable) {
        // name() yields the constant's identifier, so true gives
        // "TBL_UNITOPO_NODE_BASE_ATTRIBUTE_TEMP" and false gives the work table name.
        return useTempTable ?
                TBL_UNITOPO_NODE_BASE_ATTRIBUTE_TEMP.name() :
                TBL_UNITOPO_NODE_BASE_ATTRIBUTE.name();
    }
}
