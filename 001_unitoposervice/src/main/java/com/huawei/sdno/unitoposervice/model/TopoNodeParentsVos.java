package com.huawei.sdno.unitoposervice.model;

import java.util.ArrayList;

/**
 * The ancestors of each queried node, one TopoNodeParentsVo per node; written as a JSON array.
 */
public class TopoNodeParentsVos extends ArrayList<TopoNodeParentsVo> {
    /**
     * Fixed serial id; changing it breaks reading of already serialized instances.
     */
    private static final long serialVersionUID = 1L;
}
