package com.huawei.sdno.unitoposervice.dao.model;

import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;

/**
 * 机房：旧版数据访问层的名称，与 SitePO 是同一行，类型与坐标枚举也沿用 SitePO 的
 *
 */
public class SiteDo extends SitePO {
}
