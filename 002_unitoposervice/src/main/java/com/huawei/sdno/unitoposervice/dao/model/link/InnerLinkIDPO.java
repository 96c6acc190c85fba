package com.huawei.sdno.unitoposervice.dao.model.link;

import lombok.Data;

/**
 * 内部连线标识
 */
@Data
public class InnerLinkIDPO {
    // 连线Id
    private String linkId;
    // 连线类型
    private int linkType;
    // 所属域Id
    private String domainId;
}
