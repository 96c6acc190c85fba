/*
 * Lombok data holder for a link: its ID plus the node and network referenced at each end.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class NetRelationLinkDo {
    private String linkId;
    private String refAEndNode;
    private String refZEndNode;
    private String refANetId;
    private String refZNetId;
}
