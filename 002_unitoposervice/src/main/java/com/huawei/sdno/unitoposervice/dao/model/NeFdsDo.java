/*
 * Lombok data holder pairing a device resource ID with a forwarding-domain ID.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import lombok.Data;

@Data
public class NeFdsDo {
    private String resId; // 物理设备的节点标识ID
    private String fdId; // 转发域的节点标识ID
}
