package com.huawei.sdno.unitoposervice.dao.v2.daos.constant;

/**
 * TBL_UNITOPO_INV_OBJ_COPY_RELATION表名枚举类，创建临时表时使用
 *
 */
public enum DataInvCopyObjRelationTableName {
    /**
     * TBL_UNITOPO_INV_OBJ_COPY_RELATION_TEMP临时表
     */
    TBL_UNITOPO_INV_OBJ_COPY_RELATION_TEMP,
    /**
     * TBL_UNITOPO_INV_OBJ_COPY_RELATION工作表
     */
    TBL_UNITOPO_INV_OBJ_COPY_RELATION;
}
