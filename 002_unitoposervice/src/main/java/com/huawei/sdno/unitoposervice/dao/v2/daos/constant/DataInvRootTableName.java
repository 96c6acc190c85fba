package com.huawei.sdno.unitoposervice.dao.v2.daos.constant;

/**
 * TBL_UNITOPO_INV_ROOT_OBJ和TBL_UNITOPO_INV_ROOT_OBJ_RELATION表名枚举类，创建临时表时使用
 *
 */
public enum DataInvRootTableName {
    /**
     * TBL_UNITOPO_INV_ROOT_OBJ工作表
     */
    TBL_UNITOPO_INV_ROOT_OBJ,
    /**
     * TBL_UNITOPO_INV_ROOT_OBJ_RELATION工作表
     */
    TBL_UNITOPO_INV_ROOT_OBJ_RELATION,
    /**
     * TBL_UNITOPO_INV_ROOT_OBJ临时表
     */
    TBL_UNITOPO_INV_ROOT_OBJ_TEMP,
    /**
     * TBL_UNITOPO_INV_ROOT_OBJ_RELATION临时表
     */
    TBL_UNITOPO_INV_ROOT_OBJ_RELATION_TEMP;
}
