/*
 * Picks the node base attribute table to use by asking SyncStatusCacheDao whether the temporary
 * table is active, and returns that table's enum constant name.
 */
package com.huawei.sdno.unitoposervice.dao.v2.cache;

import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.DataNodeBaseAttributeTableName;

/**
 * v2版本数据面对象名字管理器，提供根据缓存中记录的当前使用的表名字情况，选则工作表还是临时表。
 *
 */
public final class DataPlaneTableNameManager {

    private DataPlaneTableNameManager() {
    }

    /**
     * 查询节点基础属性对象当前实际使用的表名字
     *
     * @return 表名字
     */
    public static String queryDataNodeBaseAttributeTableName() {
        // The working table is the default whenever the Redis flag is missing or does not hold the
        // temp marker.
        String dataNodeAttributeTableName = DataNodeBaseAttributeTableName.TBL_UNITOPO_NODE_BASE_ATTRIBUTE.name();
        if (SyncStatusCacheDao.isUsingTempTable()) {
            dataNodeAttributeTableName = DataNodeBaseAttributeTableName.TBL_UNITOPO_NODE_BASE_ATTRIBUTE_TEMP.name();
        }
        return dataNodeAttributeTableName;
    }
}
