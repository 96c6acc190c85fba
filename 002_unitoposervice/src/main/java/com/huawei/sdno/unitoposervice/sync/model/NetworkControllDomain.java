package com.huawei.sdno.unitoposervice.sync.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Network control domain as the resource service returns it: its resource fields and the
 * controller that manages it.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NetworkControllDomain extends ResourceBase {
    /**
     * Equality also covers the ResourceBase fields, through callSuper.
     */
    private String controllerId;
}
