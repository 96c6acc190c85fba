package com.huawei.sdno.unitoposervice.dao.v2.daos.constant;

/**
 * TBL_UNITOPO_INV_LEAF_OBJ表名枚举类
 *
 */
public enum DataInvLeafTableName {
    /**
     * TBL_UNITOPO_INV_LEAF_OBJ工作表
     */
    TBL_UNITOPO_INV_LEAF_OBJ,
    /**
     * TBL_UNITOPO_INV_LEAF_OBJ_TEMP临时表
     */
    TBL_UNITOPO_INV_LEAF_OBJ_TEMP;
}
