package com.huawei.sdno.unitoposervice.dao.v2.daos.constant;

/**
 * TBL_UNITOPO_INV_CONTAINER_OBJ表名枚举类，创建临时表时使用
 *
 */
public enum  DataInvContainerTableName {
    /**
     * TBL_UNITOPO_INV_CONTAINER_OBJ工作表
     */
    TBL_UNITOPO_INV_CONTAINER_OBJ,
    /**
     * TBL_UNITOPO_INV_CONTAINER_OBJ_TEMP临时表
     */
    TBL_UNITOPO_INV_CONTAINER_OBJ_TEMP;
}
