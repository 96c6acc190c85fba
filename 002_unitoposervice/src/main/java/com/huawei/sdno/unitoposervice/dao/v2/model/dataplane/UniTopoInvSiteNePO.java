/*
 * Pairs an NE resource id with a site id, using Lombok accessors.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.dataplane;

import lombok.Data;

/**
 * UniTopoInvSiteNePO
 */
@Data
public class UniTopoInvSiteNePO {

    private String neResId;

    private String siteId;
}
