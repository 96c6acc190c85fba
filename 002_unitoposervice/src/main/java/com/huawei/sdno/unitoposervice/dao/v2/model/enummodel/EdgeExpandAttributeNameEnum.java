/*
 * Enumerates two expanded edge attribute names that carry no extra data; the empty constructor
 * adds nothing beyond the default.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.enummodel;

public enum EdgeExpandAttributeNameEnum {
    /**
     * 当LinkGroup下的link上的InterLayerServiceType属性值（巡检时可能会变化），同时LinkGroup上的InterLayerServiceType属性值也应该变更，
     * IGP的Link的InterLayerServiceType值都要在linkgroup上聚合一份
     */
    STATUS_LINK_TYPE_GROUP,

    STATUS_LINK_TYPES_LIST;

    EdgeExpandAttributeNameEnum() {
    }
}
