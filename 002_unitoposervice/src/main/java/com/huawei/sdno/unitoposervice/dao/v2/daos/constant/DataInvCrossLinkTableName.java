package com.huawei.sdno.unitoposervice.dao.v2.daos.constant;

/**
 * TBL_UNITOPO_INV_CROSSDOMAIN_LINK表名枚举类
 *
 */
public enum DataInvCrossLinkTableName {
    /**
     * TBL_UNITOPO_INV_CROSSDOMAIN_LINK_TEMP临时表
     */
    TBL_UNITOPO_INV_CROSSDOMAIN_LINK_TEMP,
    /**
     * TBL_UNITOPO_INV_CROSSDOMAIN_LINK工作表
     */
    TBL_UNITOPO_INV_CROSSDOMAIN_LINK;
}
