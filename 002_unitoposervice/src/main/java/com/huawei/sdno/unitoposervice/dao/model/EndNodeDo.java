/*
 * Carries a node's resId, its parent's resId and a numeric nodeType.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import lombok.Data;

@Data
public class EndNodeDo {
    private String resId;
    private String parentResId;
    private Double nodeType;
}
