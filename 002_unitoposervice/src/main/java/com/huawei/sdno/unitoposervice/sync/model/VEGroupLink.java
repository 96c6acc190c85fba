package com.huawei.sdno.unitoposervice.sync.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * VE group link; it carries only the attributes shared by all links.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VEGroupLink extends LinkBase {
}
