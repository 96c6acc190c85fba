package com.huawei.sdno.unitoposervice.dao.redis.objattribute.model;

import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseObjPO;

/**
 * 未能识别的对象属性，用于暂时保存，后续服务器升级重启后再同步。
 *
 */
public class UnkownObjAttrBean extends BaseObjPO {

}
