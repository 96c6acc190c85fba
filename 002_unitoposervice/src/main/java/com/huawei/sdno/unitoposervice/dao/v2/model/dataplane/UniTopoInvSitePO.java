package com.huawei.sdno.unitoposervice.dao.v2.model.dataplane;

import lombok.Data;

/**
 * UniTopoInvSitePO
 */
@Data
public class UniTopoInvSitePO {

    /**
     * One inventory site row, keyed by siteId.
     */
    private String siteId;

    private String name;

    /**
     * Held as a raw number, null when not set.
     */
    private Integer siteType;
}
