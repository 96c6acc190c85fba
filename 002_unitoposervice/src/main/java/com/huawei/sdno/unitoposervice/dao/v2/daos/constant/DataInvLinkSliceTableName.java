package com.huawei.sdno.unitoposervice.dao.v2.daos.constant;

/**
 * TBL_UNITOPO_INV_LINK_SLICE_OBJ表名枚举类
 *
 */
public enum DataInvLinkSliceTableName {
    /**
     * TBL_UNITOPO_INV_LINK_SLICE_OBJ_TEMP临时表
     */
    TBL_UNITOPO_INV_LINK_SLICE_OBJ_TEMP,
    /**
     * TBL_UNITOPO_INV_LINK_SLICE_OBJ工作表
     */
    TBL_UNITOPO_INV_LINK_SLICE_OBJ;
}
