/*
 * Carries an owner id and a device network plane id for filtering slice-info queries.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * 切片信息查询条件
 *
 */
@Getter
@Setter
@AllArgsConstructor
public class SliceInfoQueryConditionDo {
    private String ownerId;
    private String deviceNetworkPlaneId;
}
