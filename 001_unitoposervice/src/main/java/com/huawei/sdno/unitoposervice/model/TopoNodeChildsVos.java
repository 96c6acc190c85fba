package com.huawei.sdno.unitoposervice.model;

import java.util.ArrayList;

/**
 * The children of each queried node, one TopoNodeChildsVo per node; written as a JSON array.
 */
public class TopoNodeChildsVos extends ArrayList<TopoNodeChildsVo> {
    /**
     * Fixed serial id; changing it breaks reading of already serialized instances.
     */
    private static final long serialVersionUID = 1L;
}
